/*
 * Configures the slides RecyclerView as a grid backed by the slide-grid fragment's adapter. It
 * builds a ChooserGridLayout, sets span, margin, listener and empty view, adds the layout to the
 * fragment's disposables, then attaches it. getAdapter must not return null, or the call fails.
 */
package app.home

import app.adapter.ChooserGridLayout
import com.talrerel.osmose.android.activities.fragments.home.HomeSlideGridFragment
import com.talrerel.osmose.android.monsieurmeuble.R

class SetupSlidesGrid(
    private val fragment: HomeSlideGridFragment,
) : (LazyViewHolder) -> Unit {
    override fun invoke(withView: LazyViewHolder) {
        withView.primaryLazy.value.apply {
            setHasFixedSize(true)
            ChooserGridLayout.create(
                recyclerView = withView.primaryLazy.value,
                adapter = HomeSlideGridFragment.getAdapter(fragment)!!,
                columns = 1
            ).apply {
                val landscape = withView.landscape
                // Overrides the columns = 1 passed to create: landscape gives 2 columns, portrait
                // keeps 1.
                spanCount = if(landscape) 2 else 1
                itemMargin = withView.resources.getDimensionPixelOffset(R.dimen.homeslides_recyclers_itemsmargin)
                listener = fragment
                // Reading secondaryLazy here initializes the empty view if it was not yet created.
                emptyView = withView.secondaryLazy.value
                fragment.disposables += this
            }.attach()
        }
    }
}
