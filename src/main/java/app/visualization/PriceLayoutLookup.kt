package app.visualization

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

class PriceLayoutLookup(val bar: VisualizationTopBar) : (() -> View) {
  /**
   * Looks up the price layout inside the top bar.
   */
  override fun invoke(): View = bar.topBar.findViewById<View>(R.id.fragment_visualization_top_price_layout)
}
