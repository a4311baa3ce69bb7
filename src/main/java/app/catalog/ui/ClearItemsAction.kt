package app.catalog.ui

import app.ui5.ScrollMode

/**
 * The catalog navigation was cleared: the search panel closes at once.
 */
internal object ClearItemsAction : (CatalogResultsHolder) -> Unit {
    override fun invoke(holder: CatalogResultsHolder) {
        holder.presenter.setSearchVisible(ScrollMode.INSTANT, false)
    }
}
