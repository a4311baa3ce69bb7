/*
 * Finds the parametric item-count GridLayout in the holder's container view on every call; nothing
 * is cached between calls.
 */
package app.catalog.ui

import androidx.gridlayout.widget.GridLayout
import com.talrerel.osmose.android.monsieurmeuble.R

internal class GridLayoutLookup(
    private val holder: CatalogPanelHolder,
) : () -> GridLayout {
    override fun invoke() =
        holder.containerView.findViewById<GridLayout>(
            R.id.fragment_parametric_itemcount_grid,
        )
}
