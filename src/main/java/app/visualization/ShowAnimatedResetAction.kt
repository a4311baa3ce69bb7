/*
 * Has the visualization fragment load a null project with the animated scroll mode, each
 * invocation.
 */
package app.visualization

import app.ui5.ScrollMode
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment

class ShowAnimatedResetAction(
    private val fragment: VisualizationMainFragment
) : () -> Unit {
    override fun invoke() {
        VisualizationMainFragment.loadProject(fragment, null, ScrollMode.ANIMATE)
    }

}
