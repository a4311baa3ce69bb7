/*
 * Tracks which catalog tabs are available and tells the registered screens when that changes.
 * attach reads layout flags from resources and adds a tab for each catalog, bookmarks or
 * collection item already set. addTab and removeTab keep selectedTabs free of duplicates and
 * sorted by ordinal, and notify listeners only on a real change. Every listener is cast to
 * MultiCatalogFragment. The tab and item properties each go through CatalogTabsObserver with its
 * own index.
 */
package app.ui2

import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.activities.fragments.catalog.MultiCatalogFragment
import app.catalog.MultiCatalogController
import app.catalog.CatalogTab
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem
import app.configurator.CatalogViewMode

class CatalogTabController(host: CatalogViewMode) : ConfigurableFragment(host), MultiCatalogController {
    var fullLayout: Boolean = false
    var compactLayout: Boolean = false
    var instanceKey: String? = null
    var bottomDisplay: Boolean = false
    var currentTab: CatalogTab? by CatalogTabsObserver<CatalogTab?>(this, 0)
    /** The screens showing the tabs (MultiCatalogFragment). */
    val listeners = HashSet<Any>()
    val selectedTabs = ArrayList<CatalogTab>()
    private val tabOrder = compareBy<CatalogTab> { it.ordinal }
    var tabAnimations = Pair(R.anim.slide_in_right_fast, R.anim.slide_out_right_fast)
    var catalogItem: CatalogItem? by CatalogTabsObserver<CatalogItem?>(this, 1)
    var collectionItem: CatalogItem? by CatalogTabsObserver<CatalogItem?>(this, 2)
    var bookmarksItem: CatalogItem? by CatalogTabsObserver<CatalogItem?>(this, 3)

    override fun attach(activity: BaseActivity) {
        this.activity = activity
        bottomDisplay = activity.resources.getBoolean(R.bool.configurator_catalog_bottom_display)
        val isLargeScreen = activity.resources.getBoolean(R.bool.is_tablet)
        // Compact only on a tablet without bottom display, full when either holds, so compact
        // implies full; a phone with bottom display gets compact false, full true.
        compactLayout = isLargeScreen && !bottomDisplay
        fullLayout = isLargeScreen || bottomDisplay
        activity.resources.getDimensionPixelOffset(R.dimen.navigation_back_button_size)
        if (catalogItem != null) {
            addTab(CatalogTab.CATALOG)
        }
        if (bookmarksItem != null) {
            addTab(CatalogTab.BOOKMARKS)
        }
        if (collectionItem != null) {
            addTab(CatalogTab.COLLECTION)
        }
    }

    fun addTab(tab: CatalogTab) {
        if (!selectedTabs.contains(tab)) {
            selectedTabs.add(tab)
            // Sorting by ordinal makes the tab order independent of the order addTab is called in.
            selectedTabs.sortWith(tabOrder)
            for (observer in listeners) {
                (observer as MultiCatalogFragment).updateAvailableTabs(tab)
            }
        }
    }

    fun removeTab(tab: CatalogTab) {
        if (selectedTabs.remove(tab)) {
            // A removed current tab is replaced by one of the remaining tabs.
            if (currentTab == tab) {
                // selectedTabs stays sorted, so this is the lowest-ordinal remaining tab, or null
                // when none is left.
                currentTab = selectedTabs.firstOrNull()
            }
            for (observer in listeners) {
                (observer as MultiCatalogFragment).updateAvailableTabs(tab)
            }
        }
    }

    fun updateInstanceKey(key: String?) {
        instanceKey = key
        for (observer in listeners) {
            val currentKey = instanceKey
            // Since compactLayout implies fullLayout, this reduces to compactLayout or
            // bottomDisplay, which equals fullLayout; a phone without bottom display shows no
            // header.
            val showHeader = compactLayout && fullLayout || bottomDisplay
            val fragment = observer as MultiCatalogFragment
            fragment.showHeader(showHeader, currentKey)
        }
    }
}
