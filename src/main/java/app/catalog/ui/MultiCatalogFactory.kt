/*
 * Creates a multi-catalog fragment whose argument bundle holds navigation arguments for the target
 * controller, plus whichever of the catalog, collection and bookmarks items are given.
 */
package app.catalog.ui

import android.os.Bundle
import app.configurator.CatalogViewMode
import app.screen.DrawerMode
import app.screen.FragmentUtils
import com.talrerel.osmose.android.activities.fragments.catalog.MultiCatalogFragment
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem

internal object MultiCatalogFactory {
  fun newInstance
  (
    targetController: CatalogViewMode,
    catalogItem: CatalogItem? = null,
    collectionItem: CatalogItem? = null,
    bookmarksItem: CatalogItem? = null,
  ): MultiCatalogFragment =
    MultiCatalogFragment().apply {
      Bundle().apply {
        // The drawer mode follows the target controller's isInDrawer flag.
        FragmentUtils.setNavigationArguments(
          this,
          if (targetController.isInDrawer) DrawerMode.DRAWER else DrawerMode.NORMAL,
          targetController,
        )
        // A null item adds no key to the bundle.
        catalogItem?.let { putSerializable("CATALOG_ITEM_KEY", it) }
        collectionItem?.let { putSerializable("COLLECTION_ITEM_KEY", it) }
        bookmarksItem?.let { putSerializable("BOOKMARKS_ITEM_KEY", it) }
      }.let(this::setArguments)
    }
}
