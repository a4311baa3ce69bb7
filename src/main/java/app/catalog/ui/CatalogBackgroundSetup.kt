package app.catalog.ui

import android.os.Bundle
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogFragment
import com.talrerel.osmose.android.monsieurmeuble.R
import app.catalog.navigation.CatalogListType

internal class CatalogBackgroundSetup(
  private val fragment: CatalogFragment,
  private val bundle: Bundle?,
) : (CatalogResultsHolder) -> Unit {
  override fun invoke(holder: CatalogResultsHolder) {
    with(holder) {
      // The clear background is used only when the resource flag is set and the list replaces a
      // collection; every other case is darker.
      containerView.setBackgroundResource(
        if (resources.getBoolean(R.bool.configurator_catalog_replacement_clear_background) &&
          fragment.baseCatalogItem.type == CatalogListType.COLLECTION_FOR_REPLACEMENT
        ) {
          R.color.background
        } else {
          R.color.background_darker
        },
      )
      findButton(CatalogButton.BACK).setOnClickListener { fragment.onBackClicked() }
      // The search button opens the search panel over the list, with the fields of the catalog
      // shown now (the panel was set up before any catalog was opened); while the panel is shown
      // it submits the search typed in it.
      findButton(CatalogButton.SEARCH).setOnClickListener {
        if (fragment.isSearchMode) {
          fragment.runWhenReady(CatalogSearchAction(fragment))
        } else {
          fragment.runWhenReady { it.presenter.scheduleAnimation(true) }
          fragment.isSearchMode = true
        }
      }
      // The bundle being non-null signals restored state to the child operation.
      fragment.childFragmentOperation(
        operation = CatalogChildFragmentOperation(fragment, bundle),
      )
    }
  }
}
