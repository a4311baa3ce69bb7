/*
 * Asks each visualization fragment to show a project creation dialog built for that same fragment.
 */
package app.toolbox

import app.configurator4.ConfiguratorPresenter
import app.visualization.ShowProjectCreationDialog
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment

/**
 * Shows the project creation dialog on every visualization view.
 */
object ShowOverlayOp : (ConfiguratorPresenter) -> Unit {
    override fun invoke(presenter: ConfiguratorPresenter) {
        for (preview in presenter.listeners.uiListeners) {
            val fragment = preview as VisualizationMainFragment
            // Each dialog is bound to the fragment that runs it, so one is created per listener.
            fragment.activityFragmentOperation(
                true,
                ShowProjectCreationDialog(fragment)
            )
        }
    }
}
