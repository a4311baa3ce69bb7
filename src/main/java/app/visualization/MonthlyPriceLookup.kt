/*
 * Finds the monthly price TextView inside the top bar on every call; the result is not cached.
 */
package app.visualization

import android.widget.TextView
import com.talrerel.osmose.android.monsieurmeuble.R

class MonthlyPriceLookup(private val viewHolder: VisualizationTopBar) : () -> TextView {
    override fun invoke(): TextView = viewHolder.topBar.findViewById(R.id.fragment_visualization_top_monthly_price)
}
