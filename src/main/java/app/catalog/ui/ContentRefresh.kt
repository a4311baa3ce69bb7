package app.catalog.ui

import com.talrerel.osmose.android.activities.fragments.catalog.CatalogFragment
import navigation.NavigationScreen

/**
 * A search was applied: the furniture lists reload with it and the title follows.
 */
internal class ContentRefresh(
    private val fragment: CatalogFragment,
) : (CatalogResultsHolder) -> Unit {
    override fun invoke(holder: CatalogResultsHolder) {
        fragment.activityHost?.refreshViews(NavigationScreen.CATEGORY_CHILDREN)
        fragment.updateTitle(fragment.buildTitle(fragment.currentItem()))
    }
}
