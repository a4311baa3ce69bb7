package app.metadata.lookup

import defaults.DefaultValue
import names.ClassId

/**
 * Returns the parent found by [ClassRegistry.findParent], or [DefaultValue.value] when there is
 * none. The given [ClassId] is not used.
 */
class ParentClassLookup(
    private val owner: ClassRegistry,
) : (ClassId) -> Any {
    override operator fun invoke(classId: ClassId): Any {
        val parent = owner.findParent()
        // Falls back to DefaultValue.value when findParent returns null, so callers never receive
        // null.
        return parent ?: DefaultValue.value
    }
}
