package app.visualization

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

class TopTitleLayoutLookup(
    private val owner: VisualizationTopBar
) : () -> View? {
    override fun invoke(): View? {
        // Returns null when the top bar has no title layout.
        return owner.topBar.findViewById(R.id.fragment_visualization_top_title_layout)
    }
}
