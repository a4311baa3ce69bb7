/*
 * Handles a back press on the catalog screen. While the search panel is shown with an activated
 * furniture search, it leaves search mode. Otherwise it pops the current navigation mode.
 */
package app.catalog.ui

import app.ui2.CatalogParametricController
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogFragment
import com.talrerel.osmose.core.model.objects.runtime.search.generic.furnitures.FurnitureSearch

internal class CatalogBackAction(
  private val fragment: CatalogFragment,
) : (CatalogResultsHolder, () -> Boolean) -> Boolean {
  override fun invoke(
    p1: CatalogResultsHolder,
    p2: () -> Boolean,
  ): Boolean {
    if (p1.presenter.isShown) {
      val search = (fragment.catalogController as CatalogParametricController).catalogData.search
      if ((search as FurnitureSearch).isActivated) {
        fragment.isSearchMode = false
        return true
      }
    }
    // With no current mode, the press is reported as not handled.
    return (fragment.catalogController as CatalogParametricController)
      .catalogData
      .currentMode
      ?.pop(false)
      ?: false
  }
}
