/*
 * Hooks the fragment's grid to scroll-position tracking for its current catalog item.
 */
package app.catalog.ui

import app.adapter.ChooserGridLayout
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogCategoryChildFragment

internal class CatalogRecyclerAttacher(
    private val fragment: CatalogCategoryChildFragment,
) : (CatalogRecyclerHolder) -> Unit {
    override fun invoke(host: CatalogRecyclerHolder) {
        // With no catalog item nothing is attached, so positions are neither read nor saved.
        fragment.catalogItem?.let {
            ChooserGridLayout.attachItem(
                fragment,
                ScrollPositionReader(host.recycler),
                CatalogItemPositionUpdate(it),
            )
        }
    }
}
