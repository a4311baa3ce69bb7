package app.configurator4

import java.io.Serializable

/**
 * Serializable, so every field must stay serializable for the filter to survive being stored.
 */
class SearchFilter(val source: ConfiguratorSectionType, tags: List<TargetGroup>, text: String, val placement: PlacementState) :
    Serializable {

    @JvmField
    val tags = tags
    /**
     * Computed once from the constructor tags and source, so it will not follow later changes to
     * the tags.
     */
    val label: String? = computeLabel(tags, source)

    @JvmField
    val text: String = text

    /** The part instances of all the filter's groups, in the groups' order. */
    val parts: List<com.talrerel.osmose.core.model.interfaces.parts.PartInstance>
        get() = tags.flatMap { it.instances }

    companion object {
        /** A filter of the given groups on the target, with no search text. */
        @JvmStatic
        fun create(source: ConfiguratorSectionType, placement: PlacementState, tags: List<TargetGroup>) =
            SearchFilter(source, tags, "", placement)

        /** The groups' names, comma separated, as the filter shows them; null without groups. */
        @JvmStatic
        fun computeLabel(tags: List<TargetGroup>, source: ConfiguratorSectionType): String? =
            if (tags.isEmpty()) null else tags.mapNotNull { it.name }.joinToString(", ")

        /**
         * The filter of a target's section groups, with no search text. The guidance of the
         * groups' location (label) is not kept by the filter.
         */
        @JvmStatic
        @JvmOverloads
        fun filterSections(source: ConfiguratorSectionType, placement: PlacementState, sections: List<TargetGroup>, label: String? = null) =
            SearchFilter(source, sections, "", placement)
    }
}
