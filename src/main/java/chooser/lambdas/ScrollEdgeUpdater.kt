/*
 * Fades the scroll arrow in or out to match whether the list can still scroll along its main axis,
 * horizontally in portrait and vertically otherwise. It compares the result with
 * holder.arrowVisible and animates only on a change.
 */
package chooser.lambdas

import app.ui.chooser2.ChooserItemViewHolder
import app.ui5.TransitionType
import app.ui5.ViewAnimations
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.Chooser_Base
import com.talrerel.osmose.android.adapters.AdapterHelpers

class ScrollEdgeUpdater(
    val base: Chooser_Base
) : (ChooserItemViewHolder) -> Unit {
    override fun invoke(holder: ChooserItemViewHolder) {
        val canScroll = if (base.isPortrait) {
            holder.recycler().canScrollHorizontally(0)
        } else {
            holder.recycler().canScrollVertically(0)
        }
        val view = holder.scrollArrow
        // With no arrow view nothing happens, and an unchanged state starts no animation.
        if (view != null && canScroll != holder.arrowVisible) {
            val type = if (canScroll) TransitionType.ALPHA_IN else TransitionType.ALPHA_OUT
            ViewAnimations.createAnimation(view, type).start()
            // The new state is recorded so the next call animates only if scrollability flips
            // again.
            holder.arrowVisible = canScroll
        }
    }
}
