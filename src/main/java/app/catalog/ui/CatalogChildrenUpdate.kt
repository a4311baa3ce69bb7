/*
 * Reloads a catalog child list when the activity reports the category-children screen as stale. It
 * picks the data source from the catalog item's list type and hands it to a new subscriber that
 * fills the holder. The holder's loading view must already be bound. Bookmark staleness is checked
 * separately and only redraws the rows already shown.
 */
package app.catalog.ui

import app.catalog.CatalogDisplayMode
import app.catalog.navigation.CatalogListType
import app.catalog2.DisplayableFilter
import app.ui2.CatalogParametricController
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogCategoryChildFragment
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem
import navigation.NavigationScreen
import kotlin.jvm.internal.Ref
import app.ui2.DataTarget

internal class CatalogChildrenUpdate(
    private val updateViews: Array<NavigationScreen>,
    private val fragment: CatalogCategoryChildFragment,
) : (CatalogRecyclerHolder) -> Unit {
  override fun invoke(h: CatalogRecyclerHolder) {

    var refresh =
        BaseActivity.shouldRefresh(NavigationScreen.CATEGORY_CHILDREN, refreshables = *updateViews)
    // With no screens to refresh, a reload happens only when the adapter holds nothing yet, so a
    // filled list is kept as it is.
    if (refresh && updateViews.isEmpty()) {
      refresh = fragment.adapter.isEmpty
    }
    if (refresh) {
      h.loadingView.fade(true)
      val displayMode = (fragment.parametricController as CatalogParametricController).displayMode
      // VISUALIZATION mode fetches only displayable items; every other display mode fetches all of
      // them.
      val filter =
          if (displayMode == CatalogDisplayMode.VISUALIZATION) DisplayableFilter.ONLY_DISPLAYABLE
          else DisplayableFilter.ALL
      val data =
          when (fragment.catalogItem.type) {
            CatalogListType.ALL_CHILDREN -> fragment.getAllChildren(filter)
            CatalogListType.BOOKMARKS -> fragment.bookmarks
            CatalogListType.COLLECTION,
            CatalogListType.COLLECTION_FOR_REPLACEMENT,
            ->
                fragment.getCollection(filter)
            CatalogListType.SEARCH_RESULTS -> fragment.getSearchResults(filter)
            else -> fragment.getDirectChildren(filter)
          }
      fragment
          .subscriptions
          .replace(
              DataTarget.DATA,
              CatalogSubscriber(
                  data, arrayListOf(), fragment, Ref.BooleanRef(), h),
          )
    }
    // Runs whether or not the list was reloaded, redrawing every row so bookmark state shows as
    // current.
    if (BaseActivity.shouldRefresh(NavigationScreen.BOOKMARKS, refreshables = *updateViews))
        fragment.adapter.notifyAllChanged()
  }
}
