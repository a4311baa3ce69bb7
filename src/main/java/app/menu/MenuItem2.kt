/*
 * Models one navigation menu entry as an immutable, serializable value that sorts by its order
 * field. Instances come only from the companion's create, which maps each destination to a fixed
 * icon and label and decides per destination whether the entry is enabled. The companion also
 * holds one shared registry map keyed by destination. create doesn't store what it builds there,
 * so getItem returns only what callers have put in through getRegistry.
 */
package app.menu

import com.talrerel.osmose.android.monsieurmeuble.R
import java.io.Serializable

class MenuItem2 private constructor(
        val type: NavigationDestination,
        val order: Int,
        val iconRes: Int,
        val labelRes: Int,
        val enabled: Boolean
) : Serializable, Comparable<MenuItem2> {

    companion object MenuItemFactory {

        private val registry = HashMap<NavigationDestination, MenuItem2>()

        /**
         * BOOKMARKS, CATALOG, PROJECTS and SEARCH take enabled from accessible.
         * OPEN_MINICONFIG_PROJECT is always enabled, and the other six destinations are always
         * disabled, so create(CART, 2, true) yields an item with enabled false.
         */
        fun create(
                itemType: NavigationDestination,
                position: Int,
                accessible: Boolean
        ): MenuItem2 = when (itemType) {
            NavigationDestination.BOOKMARKS ->
                MenuItem2(itemType, position, R.drawable.ic_action_bookmarks, R.string.favorite, accessible)
            NavigationDestination.CART ->
                MenuItem2(itemType, position, R.drawable.ic_action_cart, R.string.cart, false)
            NavigationDestination.CATALOG ->
                MenuItem2(itemType, position, R.drawable.ic_action_catalog, R.string.catalog, accessible)
            NavigationDestination.HOME ->
                MenuItem2(itemType, position, R.drawable.ic_action_home, R.string.home, false)
            NavigationDestination.PROJECTS ->
                MenuItem2(itemType, position, R.drawable.ic_action_save, R.string.projects, accessible)
            NavigationDestination.OPEN_MINICONFIG_PROJECT ->
                MenuItem2(itemType, position, R.drawable.ic_action_open_project, R.string.open_project, true)
            NavigationDestination.SEARCH ->
                MenuItem2(itemType, position, R.drawable.ic_action_search, R.string.search, accessible)
            NavigationDestination.SETTINGS ->
                MenuItem2(itemType, position, R.drawable.ic_action_settings, R.string.parameters, false)
            NavigationDestination.STORE_SHARE ->
                MenuItem2(itemType, position, R.drawable.ic_action_store_share, R.string.share_rate, false)
            NavigationDestination.WEB_LINK ->
                MenuItem2(itemType, position, R.drawable.ic_action_website_main, R.string.website_in_menu, false)
            NavigationDestination.YOUR_FEEDBACK ->
                MenuItem2(itemType, position, R.drawable.ic_action_your_feedback, R.string.your_feedback, false)
        }

        /**
         * Returns null when no item has been stored for that destination.
         */
        fun getItem(itemType: NavigationDestination): MenuItem2? = registry[itemType]

        /** The drawer items by destination, filled by DrawerManager. */
        fun getRegistry(): HashMap<NavigationDestination, MenuItem2> = registry
    }

    /**
     * Orders by position only, so two items with the same order compare as 0 even when their other
     * fields differ.
     */
    override fun compareTo(other: MenuItem2): Int {
        return order.compareTo(other.order)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is MenuItem2) { return false }
        if (type != other.type) { return false }
        if (iconRes != other.iconRes) { return false }
        if (labelRes != other.labelRes) { return false }
        if (enabled != other.enabled) { return false }
        if (order != other.order) { return false }
        return true
    }

    /**
     * Combines the same five fields that equals checks, using factor 31, so equal items always get
     * the same hash.
     */
    override fun hashCode(): Int {
        return (((((order * 31 + type.hashCode()) * 31 + iconRes) * 31 + labelRes) * 31 + (if (enabled) 1 else 0))).toInt()
    }
}
