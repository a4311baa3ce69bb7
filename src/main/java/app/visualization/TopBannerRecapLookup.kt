package app.visualization

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

class TopBannerRecapLookup(private val host: VisualizationTopBar) : () -> View {
    /**
     * The details banner under the top bar.
     */
    override fun invoke(): View = host.root.findViewById(R.id.fragment_visualization_top_banner_recap)
}
