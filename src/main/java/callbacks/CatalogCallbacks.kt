package callbacks

import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem

/**
 * A catalog grid's host: told which catalog or category the user opened.
 */
interface CatalogCallbacks {
    fun onCatalogItemClicked(item: CatalogItem)
}
