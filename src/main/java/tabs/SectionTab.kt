package tabs

import app.configurator4.ConfiguratorSectionType
import app.configurator4.SearchFilter
import app.configurator4.TargetGroup

/** The tab of one group of a section (shades, accessories or themes); themes have no group. */
data class SectionTab(val section: ConfiguratorSectionType, val group: TargetGroup?) : ChooserTab(ChooserTabCategory.SECTION) {
    constructor(data: SearchFilter, group: TargetGroup?) : this(data.source, group)

    /** The group's id, which the section's navigation opens on; -1 without a group. */
    val sectionId: Long
        get() = group?.groupId ?: -1L

    override fun getTitle(): String? = group?.name
}
