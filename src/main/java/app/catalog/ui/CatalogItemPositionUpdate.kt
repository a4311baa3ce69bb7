/*
 * Writes the given position directly into the wrapped CatalogItem, changing that instance in
 * place.
 */
package app.catalog.ui

import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem

class CatalogItemPositionUpdate(
    private val item: CatalogItem,
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        item.position = position
    }
}
