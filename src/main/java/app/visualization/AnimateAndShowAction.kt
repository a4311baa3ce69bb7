/*
 * Acts only while the shared animation flag is set: it animates the screenshot out, clears the
 * flag so later calls do nothing, and shows the default view.
 */
package app.visualization

import app.ui5.ScrollMode
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment

class AnimateAndShowAction(
    private val animationState: VisualizationState,
    private val fragment: VisualizationMainFragment
) : (VisualizationView) -> Boolean {

    override fun invoke(view: VisualizationView): Boolean {
        if (animationState.flag) {
            view.animateScreenshotOut(ScrollMode.ANIMATE)
            animationState.flag = false
            fragment.showDefaultView()
        }
        // Returns true in every case, whether or not the animation ran.
        return true
    }
}
