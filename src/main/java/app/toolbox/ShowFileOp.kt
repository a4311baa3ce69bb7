/*
 * For each listening fragment, shows the given file through ShowFileAction, or resets the child
 * fragment with ResetChildFragment when the file is null.
 */
package app.toolbox

import app.configurator4.ConfiguratorPresenter
import app.visualization.ResetChildFragment
import app.visualization.ShowFileAction
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment
import java.io.File

internal class ShowFileOp(val file: File?) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(presenter: ConfiguratorPresenter) {
        val fragments = presenter.listeners.fragments
        for (fragment in fragments) {
            // Each listener is cast to VisualizationMainFragment in both branches, so any other
            // listener type throws ClassCastException.
            file?.let {
                (fragment as VisualizationMainFragment).activityFragmentOperation(operation = ShowFileAction(it))
            } ?: run {
                (fragment as VisualizationMainFragment).activityFragmentOperation(operation = ResetChildFragment)
            }
        }
    }
}
