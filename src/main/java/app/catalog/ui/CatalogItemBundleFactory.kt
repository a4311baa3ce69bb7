/*
 * Builds the argument Bundle for opening a catalog item, storing navigation mode and the bare
 * item.
 */
package app.catalog.ui

import app.screen.FragmentUtils
import android.os.Bundle
import app.configurator.CatalogViewMode
import app.screen.DrawerMode
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem

internal object CatalogItemBundleFactory {
    internal fun createArguments(
        catalogItem: CatalogItem,
        currentHolder: CatalogViewMode,
    ): Bundle = Bundle().also { bundle ->
        val drawerMode = if (currentHolder.isInDrawer) DrawerMode.DRAWER else DrawerMode.NORMAL
        FragmentUtils.setNavigationArguments(bundle, drawerMode, currentHolder)
        // Stored as a single CatalogItem, not wrapped in a list as CatalogFragmentFactory does.
        bundle.putSerializable("CATALOG_ITEM_KEY", catalogItem)
    }
}
