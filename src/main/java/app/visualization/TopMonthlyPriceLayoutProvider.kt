/*
 * Returns the monthly price layout inside the top bar view, looked up by id again each time it is
 * invoked.
 */
package app.visualization

import android.widget.LinearLayout
import com.talrerel.osmose.android.monsieurmeuble.R

internal class TopMonthlyPriceLayoutProvider(private val topBar: VisualizationTopBar) : Function0<LinearLayout> {
    override fun invoke(): LinearLayout {
        return topBar.topBar.findViewById<LinearLayout>(R.id.fragment_visualization_top_monthly_price_layout)
    }
}
