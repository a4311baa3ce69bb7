/*
 * Reads the CatalogItem a CatalogCategoryChildFragment was created with, using the typed
 * getSerializable overload above API 33 and a nullable cast below it.
 */
package app.catalog.ui

import android.os.Build
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogCategoryChildFragment
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem

internal class CatalogItemArgumentReader(
    private val fragment: CatalogCategoryChildFragment,
) : () -> CatalogItem {
    override fun invoke(): CatalogItem {
        // requireArguments throws IllegalStateException when the fragment has no arguments bundle.
        val arguments = fragment.requireArguments()
        val catalogItem =
            if (Build.VERSION.SDK_INT > 33) {
                arguments.getSerializable("CATALOG_ITEM_KEY", CatalogItem::class.java)
            } else {
                arguments.getSerializable("CATALOG_ITEM_KEY") as CatalogItem?
            }
        // A missing item under the key ends in IllegalStateException through error, never a null
        // result.
        return catalogItem ?: error("Could not retrieve CATALOG_ITEM_KEY serializable value.")
    }
}
