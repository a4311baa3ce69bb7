/*
 * Configures the category-child recycler: picks a column count, creates and tunes a
 * ChooserGridLayout, sets an empty-state text and attaches the grid. The grid is added to the
 * fragment's disposables before attach, so its teardown follows the fragment's.
 */
package app.catalog.ui

import android.view.View
import android.widget.TextView
import app.adapter.ChooserGridLayout
import app.catalog.CatalogDisplayMode
import app.catalog.navigation.CatalogListType
import app.ui5.ScrollMode
import app.ui5.TransitionType
import app.ui5.ViewAnimations
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogCategoryChildFragment
import com.talrerel.osmose.android.monsieurmeuble.R

internal class CatalogRecyclerConfigurator(
    private val fragment: CatalogCategoryChildFragment,
    private val rootView: View,
) : (CatalogRecyclerHolder) -> Unit {
    override fun invoke(host: CatalogRecyclerHolder) {
        val resources = host.resources
        // Compact adapters and single-column fragments always get one column, whatever the display
        // mode.
        val columns = if (fragment.adapter.isCompact || fragment.isSingleColumn) {
            1
        } else {
            fragment.parametricController.let {
                // The fullscreen flag in catalogData overrides displayMode, e.g. a DRAWER
                // controller with fullscreen true uses the fullscreen column resource.
                val catalogDisplayMode = if (!it.catalogData.fullscreen) {
                    it.displayMode
                } else {
                    CatalogDisplayMode.FULLSCREEN
                }
                // Each mode maps to an integer resource, resolved afterwards; modes not listed
                // fall back to the standard column count.
                when (catalogDisplayMode) {
                    CatalogDisplayMode.DRAWER -> R.integer.categorychild_recyclers_indrawer_columns
                    CatalogDisplayMode.VISUALIZATION -> R.integer.categorychild_recyclers_visualization_columns
                    CatalogDisplayMode.FULLSCREEN -> R.integer.categorychild_recyclers_columns
                    else -> R.integer.categorychild_recyclers_columns
                }.let(resources::getInteger)
            }
        }
        // The same pixel offset serves as the gap between items and as the recycler's left and
        // right padding, keeping outer and inner spacing equal.
        val margin = resources.getDimensionPixelOffset(R.dimen.categorychild_recyclers_itemsmargin)
        val multiColumns = ChooserGridLayout
            .create(
                host.recycler,
                fragment.adapter,
                !fragment.isSingleColumn,
            )
            .apply {
                this.spanCount = columns
                listener = fragment
                itemMargin = margin
                // The spaces above and below the list and its notes and links take a whole row.
                setHeaders(R.layout.item_category_footer_text, R.layout.item_category_footer_link)
            }
        host.recycler
            .setPadding(margin, 0, margin, 0)
        host.recycler.setHasFixedSize(true)
        val emptyView: TextView = rootView.findViewById(android.R.id.empty)
        val isSearchResults = fragment.catalogItem.type == CatalogListType.SEARCH_RESULTS
        // Bookmarks show the empty-favorites sentence, search results show "0" followed by the
        // results string, and any other list shows the generic empty-catalog text.
        emptyView.text = when {
            fragment.catalogItem.type == CatalogListType.BOOKMARKS -> host.getString(R.string.sentence_empty_favorite)
            isSearchResults -> "0 ${host.getString(R.string.results)}"
            else -> {
                host.getString(R.string.catalog_empty)
            }
        }
        multiColumns.emptyView = emptyView
        // Registered before attach so the grid is released with the fragment even if later steps
        // stop.
        fragment.disposables.add(multiColumns)
        multiColumns.attach()

        // Starts an ALPHA_OUT transition on the recycler with INSTANT anim type as the last step.
        ViewAnimations.createAnimation(host.recycler, TransitionType.ALPHA_OUT)
            .also { it.setAnimType(ScrollMode.INSTANT) }
            .start()
    }
}
