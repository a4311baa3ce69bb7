package app.catalog.ui

/**
 * Takes the adapter off a catalog list before its view goes, so the adapter keeps no view.
 */
internal object CatalogRecyclerRelease : (CatalogRecyclerHolder) -> Unit {
    override fun invoke(holder: CatalogRecyclerHolder) {
        holder.recycler.adapter = null
    }
}
