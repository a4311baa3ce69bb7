package app.catalog.ui

import app.ui5.ScrollMode
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogFragment

/**
 * Titles the screen after its current item; showing search results closes the search panel.
 */
internal class TitleUpdate(
    private val fragment: CatalogFragment,
    private val isSearch: Boolean,
) : (CatalogResultsHolder) -> Unit {
    override fun invoke(holder: CatalogResultsHolder) {
        if (isSearch) holder.presenter.setSearchVisible(ScrollMode.ANIMATE, false)
        fragment.updateTitle(fragment.buildTitle(fragment.currentItem()))
    }
}
