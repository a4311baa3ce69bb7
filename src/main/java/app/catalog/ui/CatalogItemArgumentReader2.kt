/*
 * Reads the CatalogItem from a fragment's arguments, failing hard if it is absent.
 */
package app.catalog.ui

import android.os.Build
import app.navigation.drawer.BundleArgs
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogParametricBaseFragment
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem

internal class CatalogItemArgumentReader2(
    private val fragment: CatalogParametricBaseFragment<*>,
) : () -> CatalogItem {
    override fun invoke(): CatalogItem = fragment.requireArguments().let {
        // Only API levels above Tiramisu (33) go through BundleArgs; level 33 and below use
        // getSerializable directly. A null from either path throws IllegalStateException.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            BundleArgs.readCatalogItem(it) as CatalogItem?
        } else {
            it.getSerializable("CATALOG_ITEM_KEY") as CatalogItem?
        } ?: error("Could not retrieve CATALOG_ITEM_KEY serializable value.")
    }
}
