/*
 * Applies a CatalogTabController's layout flags and tab state to a MultiCatalogFragment's view and
 * tab buttons. It sizes the view first, then sets tab click listeners, available tabs and
 * visibility, and finally re-applies the instance key.
 */
package app.catalog.ui

import android.view.View
import android.view.ViewGroup
import app.ui2.CatalogTabController
import com.talrerel.osmose.android.activities.fragments.catalog.MultiCatalogFragment
import com.talrerel.osmose.android.monsieurmeuble.R

internal class ControllerViewBinder(
    private val view: View,
    private val fragment: MultiCatalogFragment,
) : (CatalogNavigationHolder, CatalogTabController) -> Unit {
    override fun invoke(
        navigationHolder: CatalogNavigationHolder,
        tabController: CatalogTabController,
    ) {
        // A full layout stretches the width to the parent; otherwise the width is the catalog
        // width dimension in pixels. The existing layoutParams object is changed in place, so the
        // view must already have one.
        view.layoutParams.width =
            if (tabController.fullLayout) {
                ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                navigationHolder.resources.getDimensionPixelOffset(
                    R.dimen.visualization_catalog_width,
                )
            }
        // A compact layout fills the parent height; otherwise the height wraps its content.
        view.layoutParams.height =
            if (tabController.compactLayout) {
                ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
        navigationHolder.buttonsByTab.forEach { (tab, button) ->
            button.setOnClickListener { fragment.onTabClicked(tab) }
        }
        // Each selected tab is passed to updateAvailableTabs before visibility is refreshed with
        // false.
        tabController.selectedTabs.forEach(fragment::updateAvailableTabs)
        fragment.updateTabVisibility(false)
        // Re-applying the current key pushes the header state to the tab screens again.
        tabController.updateInstanceKey(tabController.instanceKey)
    }
}
