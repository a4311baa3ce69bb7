package app.visualization

import android.widget.ImageView
import com.talrerel.osmose.android.monsieurmeuble.R

/**
 * The arrow beside the price in the top bar, which opens and closes the price details.
 */
class InfoButtonLookup(private val host: VisualizationTopBar) : () -> ImageView {
    override fun invoke(): ImageView = host.topBar.findViewById(R.id.fragment_visualization_top_price_icon)
}
