/*
 * Shifts the holder's header by the scroll delta. When the first item is fully visible,
 * Int.MIN_VALUE is passed instead of the delta. The list must use a LinearLayoutManager, or the
 * cast fails.
 */
package app.datasheet.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

class FirstVisibleOffsetUpdater(
    private val recyclerView: RecyclerView,
    private val scrollOffset: Ref.IntRef,
) : (DescriptionViewHolder2) -> Unit {
    override operator fun invoke(holder: DescriptionViewHolder2) {
        val lm = recyclerView.layoutManager as LinearLayoutManager
        val firstCompletelyVisible = lm.findFirstCompletelyVisibleItemPosition()
        // When nothing is fully visible, the result is NO_POSITION (-1), so the raw delta is kept.
        if (firstCompletelyVisible == 0) {
            scrollOffset.element = Int.MIN_VALUE
        }
        holder.shiftHeader(scrollOffset.element)
    }
}
