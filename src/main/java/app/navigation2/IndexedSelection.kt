package app.navigation2

import app.navigation.DisplayableItem

/**
 * One screen of a chooser's navigation: what it shows ([contentType]), for which section (a
 * category or a configurable target) and which id, and in which tab. Kept in the navigation
 * stack and in fragment arguments.
 */
class IndexedSelection @JvmOverloads constructor(
    type: NavigationContentType,
    id: Long? = null,
    target: Any? = null,
    tabType: Any? = null,
) : DisplayableItem {
    @JvmField val contentType: NavigationContentType = type
    @JvmField val id: Long? = id
    @JvmField val section: Any? = target
    @JvmField val tabType: Any? = tabType

    /** The position of the selected item in this screen's list, once one is selected. */
    @JvmField var selectedIndex: Int? = null

    /** The screen of a category: its sub-categories, found by the section's id or its position. */
    constructor(id: Long, category: Any?) : this(NavigationContentType.CATEGORIES_OF_SECTION, id, category)

    constructor(index: Int, category: Any?) : this(NavigationContentType.CATEGORIES_OF_SECTION, index.toLong(), category)

    override fun isStackable(): Boolean = true
}
