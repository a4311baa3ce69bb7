package app.ui2

import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.activities.fragments.BaseFragment
import com.talrerel.osmose.android.activities.fragments.catalog.MultiCatalogFragment
import com.talrerel.osmose.android.interfaces.controllers.catalog.MultiCatalogController
import com.talrerel.osmose.android.interfaces.controllers.catalog.MultiCatalogTab
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem
import events.CatalogHeaderEvent
import app.configurator.CatalogViewMode

class CatalogTabController(host: CatalogViewMode) : ConfigurableFragment(host), MultiCatalogController {
    var fullLayout: Boolean = false
    var compactLayout: Boolean = false
    var instanceKey: String? = null
    var bottomDisplay: Boolean = false
    /**
     * The current tab is kept in a delegated property with slot 0.
     */
    var currentTab: MultiCatalogTab? by CatalogTabProperty(this, 0)
    internal val listeners = CallbackDispatcher()
    val selectedTabs = ArrayList<MultiCatalogTab>()
    private val tabOrder = androidx.media3.datasource.cache.c_2(5)
    internal var tabAnimations = Pair(R.anim.slide_in_right_fast, R.anim.slide_out_right_fast)
    private var catalogTabItem: CatalogItem? by CatalogTabProperty(this, 1)
    private var collectionTabItem: CatalogItem? by CatalogTabProperty(this, 2)
    private var bookmarksTabItem: CatalogItem? by CatalogTabProperty(this, 3)

    /**
     * Derives layout flags from resources, then adds a tab for each catalog item already present.
     */
    override fun attach(activity: BaseActivity) {
        this.activity = activity
        bottomDisplay = activity.resources.getBoolean(R.bool.configurator_catalog_bottom_display)
        // Compact applies only on a large screen without the bottom display; full applies to
        // either.
        compactLayout = isLargeScreen() && !bottomDisplay
        fullLayout = isLargeScreen() || bottomDisplay
        // The result is discarded, so this call has no effect on state.
        activity.resources.getDimensionPixelOffset(R.dimen.navigation_back_button_size)
        // Tabs are added in this order, but addTab sorts them, so order here does not matter.
        if (catalogTabItem != null) {
            addTab(MultiCatalogTab.CATALOG)
        }
        if (bookmarksTabItem != null) {
            addTab(MultiCatalogTab.BOOKMARKS)
        }
        if (collectionTabItem != null) {
            addTab(MultiCatalogTab.COLLECTION)
        }
    }

    /**
     * Adding a tab already present is ignored, and observers are notified only on a real change.
     */
    fun addTab(tab: MultiCatalogTab) {
        if (!selectedTabs.contains(tab)) {
            selectedTabs.add(tab)
            // Resorting after each insert keeps the list in the fixed tab order.
            selectedTabs.sortWith(tabOrder)
            for (observer in listeners.observers) {
                observer.onTabsChanged(added = tab)
            }
        }
    }

    internal fun removeTab(tab: MultiCatalogTab) {
        // Removing a tab that is absent does nothing and notifies no one.
        if (selectedTabs.remove(tab)) {
            // A removed current tab is replaced by one of the remaining tabs.
            if (currentTab == tab) {
                currentTab = selectedTabs.firstOrNull() as MultiCatalogTab?
            }
            for (observer in listeners.observers) {
                observer.onTabsChanged(removed = tab)
            }
        }
    }

    /**
     * Stores the key, then pushes a header event to every observer.
     */
    fun updateInstanceKey(key: String?) {
        instanceKey = key
        for (observer in listeners.observers) {
            val currentKey = instanceKey
            // Because && binds tighter than ||, this is compact and full together, or bottom
            // display alone.
            val showHeader = compactLayout && fullLayout || bottomDisplay
            // Every observer is cast to the catalog fragment, so any other observer type throws.
            val fragment: BaseFragment = observer as MultiCatalogFragment
            fragment.handleEvent(CatalogHeaderEvent(showHeader, currentKey))
        }
    }
}
