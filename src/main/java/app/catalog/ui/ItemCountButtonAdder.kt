/*
 * Inflates one item-count button, labels it with its count, wires its click to the fragment, adds
 * it to the panel grid and caches it by count. ItemCountButtonsUpdater later walks that cache to
 * mark the selected count.
 */
package app.catalog.ui

import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Button
import androidx.gridlayout.widget.GridLayout
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogParametricItemCountFragment
import com.talrerel.osmose.android.monsieurmeuble.R

internal class ItemCountButtonAdder(
    private val inflater: LayoutInflater,
    private val buttonCount: Int,
    private val fragment: CatalogParametricItemCountFragment,
) : (CatalogPanelHolder) -> Unit {
    override fun invoke(host: CatalogPanelHolder) {
        // Inflated with attachToRoot false so the layout params can be replaced before adding to
        // the grid.
        inflater.inflate(
            R.layout.item_parametric_itemcount_button,
            host.panel.value,
            false,
        ).also { layout ->
            layout.findViewById<Button>(R.id.item_parametric_itemcount_button).apply {
                text = buttonCount.toString()
                setOnClickListener(ItemCountClickListener(fragment, buttonCount, 0))
            }
            // UNDEFINED row and column specs let GridLayout place each button in the next free
            // cell, so buttons appear in the order they are added.
            val lp = GridLayout.LayoutParams(layout.layoutParams).apply {
                height = GridLayout.LayoutParams.WRAP_CONTENT
                width = GridLayout.LayoutParams.WRAP_CONTENT
                columnSpec = GridLayout.spec(GridLayout.UNDEFINED)
                rowSpec = GridLayout.spec(GridLayout.UNDEFINED)
                setGravity(Gravity.NO_GRAVITY)
            }
            host.panel.value.addView(layout, lp)
            // Keyed by count; adding the same count twice replaces the earlier cache entry,
            // leaving both buttons in the grid.
            host.cache[buttonCount] = layout.findViewById(R.id.item_parametric_itemcount_button)
        }
    }
}
