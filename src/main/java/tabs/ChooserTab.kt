package tabs

import java.io.Serializable

/**
 * One tab of the chooser container. Tabs are sorted by category: sections first, then the
 * configurable targets, then the main menu.
 */
abstract class ChooserTab(@JvmField val category: ChooserTabCategory) : Comparable<ChooserTab>, Serializable {
    /** Whether the tab shows its icon, and whether it shows its label. */
    @JvmField var iconified: Boolean = false
    @JvmField var labelVisible: Boolean = true

    abstract fun getTitle(): String?

    open fun getIconRes(): Int? = null

    override fun compareTo(other: ChooserTab): Int = category.compareTo(other.category)
}
