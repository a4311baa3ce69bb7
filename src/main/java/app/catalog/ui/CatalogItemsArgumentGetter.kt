/*
 * Reads the list of catalog items from the fragment's arguments, failing with an
 * IllegalStateException when the list is absent.
 */
package app.catalog.ui

import android.os.Build
import app.navigation.drawer.BundleArgs
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogFragment
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem
import java.util.ArrayList

internal class CatalogItemsArgumentGetter(
    private val fragment: CatalogFragment,
) : () -> ArrayList<CatalogItem> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(): ArrayList<CatalogItem> {
    val args = fragment.requireArguments()
    val result =
        when {
          // Strictly above TIRAMISU the list comes through BundleArgs; TIRAMISU itself and older
          // levels read it as a serializable under "CATALOG_ITEM_KEY".
          Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU ->
            BundleArgs.readCatalogItemList(args)
          else ->
            args.getSerializable("CATALOG_ITEM_KEY") as ArrayList<CatalogItem>?
        }
    return (result ?: error("Could not retrieve CATALOG_ITEM_KEY serializable value.")) as ArrayList<CatalogItem>
  }
}
