/*
 * Searches the owner's top bar for the title text view on every call, without caching.
 */
package app.visualization

import android.widget.TextView
import com.talrerel.osmose.android.monsieurmeuble.R

class TopTitleLookup(
    private val owner: VisualizationTopBar
) : () -> TextView {
    override fun invoke(): TextView {
        return owner.topBar.findViewById(R.id.fragment_visualization_top_title)
    }
}
