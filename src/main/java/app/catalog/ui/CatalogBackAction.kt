package app.catalog.ui

import app.ui2.CatalogParametricController
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogFragment
import com.talrerel.osmose.core.model.objects.runtime.search.generic.furnitures.FurnitureSearch

internal class CatalogBackAction(
  private val fragment: CatalogFragment,
) : (CatalogResultsHolder, () -> Any?) -> Any {
  override fun invoke(
    p1: CatalogResultsHolder,
    p2: () -> Any?,
  ): Any {
    // In search mode with an activated search, back only leaves search mode and reports the press
    // as handled.
    if (p1.presenter.isSearchMode) {
      val search = (fragment.controller as CatalogParametricController).catalogData.search
      if ((search as FurnitureSearch).isActivated) {
        fragment.setSearchMode(false)
        return true
      }
    }
    // Otherwise pops the fragment stack; a missing stack yields false, meaning the press was not
    // handled.
    return (fragment.controller as CatalogParametricController)
      .catalogData
      .fragmentStack
      ?.pop(false)
      ?: false
  }
}
