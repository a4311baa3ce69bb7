package app.catalog.ui

import app.catalog.CatalogTab
import com.talrerel.osmose.android.activities.fragments.catalog.MultiCatalogFragment

/** Tabs were added or removed: the catalog tabs screen shows or hides their buttons. */
class AvailableTabsAction(
    private val primary: CatalogTab?,
    private val secondary: CatalogTab?,
) : (MultiCatalogFragment) -> Unit {
    override fun invoke(fragment: MultiCatalogFragment) {
        primary?.let(fragment::updateAvailableTabs)
        secondary?.let(fragment::updateAvailableTabs)
    }
}
