/*
 * Maps a catalog item to the title the fragment builds for it, returned as Any to fit this
 * function type.
 */
package app.catalog.ui

import com.talrerel.osmose.android.activities.fragments.catalog.CatalogFragment
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem

internal class CatalogItemSelector(
    private val fragment: CatalogFragment,
) : (
    CatalogItem,
) -> Any {
  override fun invoke(catalogItem: CatalogItem): Any =
      fragment.buildTitle(catalogItem)
}
