package app.catalog.ui

import com.talrerel.osmose.android.activities.fragments.catalog.MultiCatalogFragment

/** The current tab changed: the catalog tabs screen shows it. */
class TabUpdateAction(
    @Suppress("unused") private val fragment: MultiCatalogFragment,
    private val animate: Boolean,
) : (MultiCatalogFragment) -> Unit {
    override fun invoke(target: MultiCatalogFragment) = target.updateTabVisibility(animate)
}
