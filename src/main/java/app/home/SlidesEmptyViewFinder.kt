/*
 * Finds the empty-state view of the slides layout on each call, or null if missing.
 */
package app.home

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

class SlidesEmptyViewFinder(
    private val slidesLayout: LazyViewHolder,
) : () -> View? {
    override fun invoke() = slidesLayout.containerView.findViewById<View>(R.id.fragment_home_slides_empty)
}
