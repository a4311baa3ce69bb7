package app.catalog2

/**
 * A furniture named in a script report (ScriptFiles.appendFurnitureReportLine): its id, its
 * catalog's id (0 or less when unknown), its name and its reference.
 */
data class FurnitureReportItem(val id: Long, val catalogId: Long, val name: String, val reference: String)
