/*
 * Looks up the screenshot share view under the panel root, null when absent.
 */
package app.visualization

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

class ScreenshotShareLookup(
    private val holder: PanelFragment
) : () -> View? {
    override fun invoke(): View? = holder.root.findViewById(R.id.fragment_visualization_screenshot_share)
}
