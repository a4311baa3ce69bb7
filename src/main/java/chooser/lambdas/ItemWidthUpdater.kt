/*
 * Computes one grid item's width from the list's inner width, its margins, the spacing and the
 * column count. It stores the result on the adapter and then redraws every row.
 */
package chooser.lambdas

import android.view.ViewGroup
import app.chooser.sections.PartChooserAdapter
import app.ui.chooser2.ChooserItemViewHolder

class ItemWidthUpdater(
    val holder: ChooserItemViewHolder,
    val spacing: Int,
    val columnCount: Int,
    val adapter: PartChooserAdapter
) : () -> Unit {
    override fun invoke() {
        val recycler = holder.recycler()
        // Inner width is the recycler width minus its left and right padding.
        val totalWidth = recycler.width - recycler.paddingLeft - recycler.paddingRight
        val layoutParams = holder.recycler().layoutParams as ViewGroup.MarginLayoutParams
        // This also removes the recycler's own horizontal margins, and the cast throws unless its
        // layout params are MarginLayoutParams.
        val available =
            totalWidth - layoutParams.leftMargin - layoutParams.rightMargin
        val columns = columnCount
        // Width left for one item once the spacing around every column is removed
        adapter.selectedIndex = (available - spacing * (columns + 1)) / columns
        adapter.notifyAllChanged()
    }
}
