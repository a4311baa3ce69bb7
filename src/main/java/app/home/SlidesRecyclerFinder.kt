/*
 * Finds the slides RecyclerView inside the lazy holder's container view on each call, or null when
 * it is absent.
 */
package app.home

import androidx.recyclerview.widget.RecyclerView
import com.talrerel.osmose.android.monsieurmeuble.R

class SlidesRecyclerFinder(
    private val slidesLayout: LazyViewHolder,
) : () -> RecyclerView? {
    override fun invoke() = slidesLayout.containerView.findViewById<RecyclerView>(R.id.fragment_home_slides_recycler)
}
