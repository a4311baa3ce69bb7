/*
 * Attaches a one-column grid layout, built on the navigation's adapter, to the search recycler. It
 * registers three search item layouts as headers, widens the grid to two spans on tablets and
 * enables sticky headers. The layout goes into the navigation's disposables before it is attached.
 * The remaining work waits until the view has been laid out.
 */
package app.ui.chooser

import app.adapter.ChooserGridLayout
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.ChooserNavigation_Base
import com.talrerel.osmose.android.monsieurmeuble.R

class SearchRecyclerSetup(private val navigation: ChooserNavigation_Base): Function1<SearchPartViewHolder, Unit>{
        override fun invoke(p1: SearchPartViewHolder) {
            var layout: ChooserGridLayout = ChooserGridLayout.create(
                p1.searchRecycler,
                navigation.adapter!!, 1
            )

            layout.setHeaders(
                R.layout.item_search_multichoice,
                R.layout.item_search_separator,
                R.layout.item_search_string
            )
            layout.spanCount = if (p1.isTablet) 2 else 1
            navigation.disposables.add(layout)
            layout.attach()
            navigation.adapter!!.setStickyHeaders(true)
            navigation.withViewAfterLayout(SearchLayoutCompletion(navigation))
        }
    }
