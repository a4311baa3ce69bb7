package app.catalog.ui

import com.talrerel.osmose.android.activities.fragments.catalog.MultiCatalogFragment

/** Runs a catalog tabs action on its fragment once the fragment's views are there. */
class WhenStartedAction(
    private val fragment: MultiCatalogFragment,
    private val action: (MultiCatalogFragment) -> Unit,
) : (CatalogNavigationHolder) -> Unit {
    override fun invoke(holder: CatalogNavigationHolder) = action(fragment)
}
