/*
 * Creates a CatalogFragment whose arguments carry navigation mode, reload flag, a padding resource
 * id and the item to show. The drawer mode comes from the controller's isInDrawer flag, so the
 * fragment opens in DRAWER or NORMAL mode to match.
 */
package app.catalog.ui

import app.screen.FragmentUtils
import android.os.Bundle
import app.configurator.CatalogViewMode
import app.screen.DrawerMode
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogFragment
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem

internal object CatalogFragmentFactory {
    fun newCatalogFragment(
        resId: Int,
        targetController: CatalogViewMode,
        reload: Boolean,
        itemsToDisplay: CatalogItem,
    ): CatalogFragment = CatalogFragment().also { fragment ->
        Bundle().let { bundle ->
            FragmentUtils.setNavigationArguments(
                bundle,
                if (targetController.isInDrawer) DrawerMode.DRAWER else DrawerMode.NORMAL,
                targetController,
            )
            // Passing true asks the new fragment to reload state rather than reuse it.
            bundle.putBoolean("RELOAD_STATE_KEY", reload)
            bundle.putInt("HOME_CATALOG_PADDING_KEY", resId)
            // The item goes in as a one-element ArrayList under CATALOG_ITEM_KEY, whereas
            // CatalogItemBundleFactory stores a bare CatalogItem under that key, so readers must
            // expect the form their creator used.
            ArrayList<CatalogItem>().also {
                it.add(itemsToDisplay)
            }.also {
                bundle.putSerializable("CATALOG_ITEM_KEY", it)
            }
            fragment.arguments = bundle
        }
    }
}
