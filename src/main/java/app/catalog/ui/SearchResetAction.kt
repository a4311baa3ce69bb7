/*
 * Resets the fragment's furniture search and refreshes its content.
 */
package app.catalog.ui

import app.ui2.CatalogParametricController
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogFragment
import com.talrerel.osmose.core.model.objects.runtime.search.generic.furnitures.FurnitureSearch

internal class SearchResetAction(
    private val fragment: CatalogFragment,
    private val searchHost: CatalogResultsHolder,
) : () -> Unit {
    override fun invoke() {
        // Does nothing when the fragment has no catalog controller; otherwise it assumes a
        // parametric controller with a furniture search set.
        fragment.catalogController?.let {
            ((it as CatalogParametricController).catalogData.search!! as FurnitureSearch).reset()
            fragment.refreshContent()
        }
    }
}
