/*
 * Returns the fragment's first item; an empty items collection makes the lookup throw.
 */
package app.catalog.ui

import com.talrerel.osmose.android.activities.fragments.catalog.CatalogFragment
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem

internal class FirstCatalogItemGetter(
    private val fragment: CatalogFragment,
) : () -> CatalogItem {
  override fun invoke(): CatalogItem = fragment.items[0]
}
