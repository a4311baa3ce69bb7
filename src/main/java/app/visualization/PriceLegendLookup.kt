package app.visualization

import android.widget.TextView
import com.talrerel.osmose.android.monsieurmeuble.R

class PriceLegendLookup(
  private val bar: VisualizationTopBar,
) : (() -> TextView) {
  /**
   * Looks up the price legend text inside the top bar.
   */
  override fun invoke(): TextView =
    bar.topBar.findViewById<TextView>(R.id.fragment_visualization_top_price_legend)
}
