/*
 * Animates the activity's toolbars to visible only when no toolbox is open and the host
 * presenter's flag is false; in every other case it passes false. Nothing happens when the
 * activity has no toolbar manager.
 */
package app.visualization

import app.toolbox.ToolboxType
import app.context.AppContext
import com.talrerel.osmose.android.activities.BaseActivity
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment
import app.configurator4.ConfiguratorPresenter

class ToolboxVisibilityLambda(private val host: VisualizationMainFragment) :
    (VisualizationView) -> Unit {
    override fun invoke(visualizationView: VisualizationView) {
        val noToolbox =
            (AppContext.presenter<ConfiguratorPresenter>()).toolboxController.toolbox == ToolboxType.NO_TOOLBOX
        val toolbarsVisible = !host.presenter.flag && noToolbox
        (host.requireActivity() as BaseActivity).toolbarManager?.animateToolbars(toolbarsVisible)
    }
}
