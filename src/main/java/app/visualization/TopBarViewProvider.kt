/*
 * Supplier that looks up the visualization top bar view by id inside the host's root view.
 */
package app.visualization

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

internal class TopBarViewProvider(
    private val host: VisualizationTopBar
) : () -> View {
    override fun invoke(): View {
        return host.root.findViewById(R.id.fragment_visualization_topbar)
    }
}
