/*
 * Closes the shown search panel: it saves the panel's fields, refreshes the list when saving
 * succeeds, logs any simple text search to analytics and leaves search mode. Nothing happens while
 * the panel is hidden.
 */
package app.catalog.ui

import com.talrerel.osmose.android.activities.fragments.catalog.CatalogFragment
import com.talrerel.osmose.core.model.enums.furniture.SearchField
import com.talrerel.osmose.core.model.objects.runtime.search.generic.furnitures.FurnitureSearch
import analytics2.AnalyticsFacade
import analytics2.UserAction
import app.ui2.CatalogParametricController

internal class CatalogSearchAction(
    private val fragment: CatalogFragment,
) : (CatalogResultsHolder) -> Unit {
  override fun invoke(animationBuilder: CatalogResultsHolder) {
    if (animationBuilder.presenter.isShown) {
      if (animationBuilder.presenter.saveFieldValues()) {
        // The results open as the panel's apply opens them (a category's list shows no search).
        fragment.refreshContent()
      }
      ((fragment.catalogController!! as CatalogParametricController)
          .catalogData
          .search!! as FurnitureSearch)
          .activatedPredefinedFields()
          .firstOrNull {
            // Only the first activated SIMPLE_SEARCH field with non-blank text is logged; if none
            // has text, nothing is tracked.
            field ->
            field.predefined == SearchField.SIMPLE_SEARCH &&
                !field.textMainValue.isNullOrBlank()
          }
          ?.let {
            field ->
            AnalyticsFacade
                .track(UserAction.PRODUCT_SEARCH, field.textMainValue)
          }
      // Reached whether or not saving succeeded, so search mode ends after a shown panel even when
      // saving fails.
      fragment.isSearchMode = false
    }
  }
}
