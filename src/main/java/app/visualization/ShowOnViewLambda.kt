/*
 * When called, unregisters the visualization view as a listener of the host's activity, which must
 * be a BaseActivity or the cast throws.
 */
package app.visualization

import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment

class ShowOnViewLambda(private val host: VisualizationMainFragment) :
    (VisualizationView) -> Unit {
    override fun invoke(visualizationView: VisualizationView) {
        (host.requireActivity() as BaseActivity).removeListener(visualizationView)
    }
}
