/*
 * Returns the top bar's price TextView, found by id under topBar.topBar each time it is invoked.
 */
package app.visualization

import android.widget.TextView
import com.talrerel.osmose.android.monsieurmeuble.R

internal class TopPriceTextProvider(private val topBar: VisualizationTopBar) : Function0<TextView> {
    override fun invoke(): TextView {
        return topBar.topBar.findViewById<TextView>(R.id.fragment_visualization_top_price)
    }
}
