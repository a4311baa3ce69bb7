/*
 * Smoothly scrolls the holder's list by scrollDelta pixels, using the same value for both axes.
 */
package chooser.lambdas

import app.ui.chooser2.ChooserItemViewHolder

class SmoothScrollAction(
    val scrollDelta: Int
) : (ChooserItemViewHolder) -> Unit {
    override fun invoke(holder: ChooserItemViewHolder) {
        holder.recycler().smoothScrollBy(scrollDelta, scrollDelta)
    }
}
