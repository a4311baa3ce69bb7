/*
 * Runs setup for the category-child grid: restores a saved scroll position once, registers a
 * fade-in animator, preselects the configuration when replacing from a collection, then hides the
 * loading view.
 */
package app.catalog.ui

import app.adapter.ChooserGridLayout
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogCategoryChildFragment
import com.talrerel.osmose.android.adapters.CategoryChildAdapterItem
import app.catalog.navigation.CatalogListType

internal class CatalogRecyclerSetup(
    private val fragment: CatalogCategoryChildFragment,
) : (CatalogRecyclerHolder) -> Unit {
    override fun invoke(host: CatalogRecyclerHolder) {
        // The saved position is read and then cleared on the item, so it is applied only once;
        // setup still runs with null when there is no item or no saved position.
        fragment.catalogItem?.let {
            val position = it.position
            it.position = null
            position
        }.also { position ->
            ChooserGridLayout.setup(
                fragment,
                fragment.adapter,
                position,
                ScrollStateProvider(host.recycler),
            )
        }
        fragment.viewHelper.register(FadeInAnimator(host.recycler))
        // Only for COLLECTION_FOR_REPLACEMENT lists with a configuration is its furniture selected
        // up front.
        if (fragment.catalogItem.type == CatalogListType.COLLECTION_FOR_REPLACEMENT) {
            fragment.catalogItem.configuration?.let {
                fragment.actionMode.handleItemSelection(
                    CategoryChildAdapterItem(fragment.adapter, it.furniture(true)),
                )
            }
        }
        // Hidden last, after the grid and selection are in place.
        host.loadingView.scheduleHide()
    }
}
