package app.metadata.lookup

import names.ClassId

/**
 * Builds the list of unlisted class IDs from keys of [ClassRegistry.lookupIndex].
 * Each key represents a [ClassId]. Only IDs whose relative name has a root parent are kept, and
 * they are not part of [ToolRecapMode.excludedIds]. The remaining IDs are mapped to their
 * [ClassId.asString] representation and returned as a list.
 */
class UnlistedClassIds(
    private val owner: ClassRegistry,
) : () -> List<Any> {
    override operator fun invoke(): List<Any> {
        val unlisted = ArrayList<ClassId>()
        owner.lookupIndex.classMap.keys.forEach { classId ->
            if (classId.relativeName.parent().isRoot() && !ToolRecapMode.excludedIds.contains(classId)) {
                unlisted.add(classId)
            }
        }
        // Returns strings, not ClassId values; an empty class map yields an empty list.
        return unlisted.map { it.asString() }
    }
}
