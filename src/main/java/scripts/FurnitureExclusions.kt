package scripts

/** The internal references of the furnitures a script leaves out (see FurnitureFilteringCollector). */
class FurnitureExclusions(val excludedReferences: Set<String>)
