/*
 * Searches the owner's top bar for the title layout on every call, without caching.
 */
package app.visualization

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

class TopTitleLayoutLookup(
    private val owner: VisualizationTopBar
) : () -> View {
    override fun invoke(): View {
        return owner.topBar.findViewById(R.id.fragment_visualization_top_title_layout)
    }
}
