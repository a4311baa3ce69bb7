/*
 * Copies the catalog, collection and bookmarks items from a MultiCatalogFragment's arguments into
 * a CatalogTabController, and can then choose the opening tab from them. It first registers the
 * fragment as a controller listener, which ListenerRemover later undoes.
 */
package app.catalog.ui

import android.os.Build
import app.catalog.CatalogTab
import app.ui2.CatalogTabController
import com.talrerel.osmose.android.activities.fragments.catalog.MultiCatalogFragment
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem

internal class CatalogArgumentsRestorer(
    private val fragment: MultiCatalogFragment,
) : (CatalogTabController) -> Unit {
    override fun invoke(tabController: CatalogTabController) {
        tabController.listeners.add(fragment)
        val rawArgs = fragment.arguments
        // Computed before any item is written. A reset happens when no tab is selected yet, or
        // when the boolean resource asks for a reset on every open.
        val shouldResetTabOnOpen = tabController.currentTab == null ||
            fragment.resources.getBoolean(R.bool.configurator_catalog_reset_tab_on_open)
        if (rawArgs != null) {
            // API levels above 33 use the typed getSerializable overload, and lower ones use the
            // untyped call with a nullable cast. An absent key yields null, which overwrites any
            // item the controller already held.
            val catalogItem =
                if (Build.VERSION.SDK_INT > 33) {
                    rawArgs.getSerializable("CATALOG_ITEM_KEY", CatalogItem::class.java)
                } else {
                    rawArgs.getSerializable("CATALOG_ITEM_KEY") as CatalogItem?
                }
            tabController.catalogItem = catalogItem
            val collectionItem =
                if (Build.VERSION.SDK_INT > 33) {
                    rawArgs.getSerializable("COLLECTION_ITEM_KEY", CatalogItem::class.java)
                } else {
                    rawArgs.getSerializable("COLLECTION_ITEM_KEY") as CatalogItem?
                }
            tabController.collectionItem = collectionItem
            val bookmarksItem =
                if (Build.VERSION.SDK_INT > 33) {
                    rawArgs.getSerializable("BOOKMARKS_ITEM_KEY", CatalogItem::class.java)
                } else {
                    rawArgs.getSerializable("BOOKMARKS_ITEM_KEY") as CatalogItem?
                }
            tabController.bookmarksItem = bookmarksItem
        }
        // The choice reads the controller's stored items, so with no arguments bundle the items
        // held before still decide. Priority is collection, then catalog, then bookmarks. With
        // catalog and bookmarks items but no collection item, the tab becomes CATALOG; with none
        // of them it becomes null.
        if (shouldResetTabOnOpen) {
            tabController.currentTab =
                if (tabController.collectionItem != null) {
                    CatalogTab.COLLECTION
                } else if (tabController.catalogItem != null) {
                    CatalogTab.CATALOG
                } else if (tabController.bookmarksItem != null) {
                    CatalogTab.BOOKMARKS
                } else {
                    null
                }
        }
    }
}
