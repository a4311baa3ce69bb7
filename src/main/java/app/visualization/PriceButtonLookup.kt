package app.visualization

import androidx.recyclerview.widget.RecyclerView
import com.talrerel.osmose.android.monsieurmeuble.R

/**
 * The list of the recap banner under the top bar (the cart lines of the project and their prices).
 */
class PriceButtonLookup(private val host: VisualizationTopBar) : () -> RecyclerView {
    override fun invoke(): RecyclerView = host.root.findViewById(R.id.fragment_visualization_top_banner_recap_list)
}
