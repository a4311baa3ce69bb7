package app.visualization

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

/**
 * The button of the recap banner that folds it, collapsed with the banner.
 */
class CloseButtonLookup(private val host: VisualizationTopBar) : () -> View {
    override fun invoke(): View = host.root.findViewById(R.id.fragment_visualization_top_banner_recap_close)
}
