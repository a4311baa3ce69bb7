package app.catalog.ui

import app.catalog.navigation.CatalogListType
import app.ui5.ScrollMode
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogFragment
import navigation.NavigationScreen

/**
 * A search was applied: the current item's furnitures that match it are listed as search results,
 * a screen of their own; on that screen the list reloads with it and the title follows.
 */
internal class ContentRefresh(
    private val fragment: CatalogFragment,
) : (CatalogResultsHolder) -> Unit {
    override fun invoke(holder: CatalogResultsHolder) {
        val item = fragment.currentItem()
        if (item.type != CatalogListType.SEARCH_RESULTS) {
            fragment.catalogController?.catalogData?.currentMode?.showItem(
                item.withListType(CatalogListType.SEARCH_RESULTS), false, false, ScrollMode.ANIMATE,
            )
            return
        }
        fragment.activityHost?.refreshViews(NavigationScreen.CATEGORY_CHILDREN)
        fragment.updateTitle(fragment.buildTitle(item))
    }
}
