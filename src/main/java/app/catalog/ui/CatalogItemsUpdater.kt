/*
 * Completion step of a catalog category load: it takes the rows collected so far, appends layout
 * rows and posts the list to the fragment's adapter. Fullscreen display mode adds a top spacer
 * sized by the activity's top offset. Non-empty results also get an optional price footnote, an
 * optional website link row and a bottom spacer.
 */
package app.catalog.ui

import app.catalog.CatalogDisplayMode
import app.ui2.CatalogParametricController
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogCategoryChildFragment
import com.talrerel.osmose.android.adapters.CategoryChildAdapterItem
import com.talrerel.osmose.android.monsieurmeuble.R
import java.net.URL
import java.util.Locale
import kotlin.jvm.internal.Ref

internal class CatalogItemsUpdater(
    private val fragment: CatalogCategoryChildFragment,
    private val items: ArrayList<CategoryChildAdapterItem>,
    private val priceHolder: Ref.BooleanRef,
) : (CatalogRecyclerHolder) -> Unit {
    override fun invoke(recyclerHost: CatalogRecyclerHolder) {
        // Emptiness is captured before any row is appended, so the fullscreen spacer is never
        // counted as content.
        val empty = items.isEmpty()
        val parametric = fragment.parametricController as CatalogParametricController
        if (parametric.displayMode === CatalogDisplayMode.FULLSCREEN) {
            val visiblePadding = (fragment.requireActivity() as BaseActivity).topOffset()
            items += CategoryChildAdapterItem(
                fragment.adapter,
                false,
                visiblePadding,
                fragment.adapter.footerHeight,
            )
        }
        if (!empty) {
            // The asterisk footnote is added only when the shared flag was set to true while items
            // were collected.
            if (priceHolder.element) {
                items += CategoryChildAdapterItem(
                    fragment.adapter,
                    "* ${recyclerHost.getString(R.string.indicated_price)}"
                )
            }
            val category = fragment.catalogItem.category
            if (category != null && category.hasUrl()) {
                val url = category.url()!!
                items += CategoryChildAdapterItem(
                    fragment.adapter,
                    recyclerHost.getString(R.string.more_products_on, URL(url).host),
                    recyclerHost.getString(R.string.see_on_website).uppercase(Locale.getDefault()),
                    url,
                )
            }
            // This spacer reserves the navigation buttons' height below the last real row.
            items += CategoryChildAdapterItem(
                fragment.adapter,
                true,
                recyclerHost.resources.getDimensionPixelOffset(R.dimen.navigation_buttons_height),
                fragment.adapter.footerHeight,
            )
        }
        fragment.adapter.postItems(items)
        // The loading view is hidden here only when the result had no items.
        if (empty) {
            recyclerHost.loadingView.scheduleHide()
        }
    }
}
