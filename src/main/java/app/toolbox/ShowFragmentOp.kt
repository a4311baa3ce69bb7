/*
 * Takes no argument when run. It captures a configurator at construction and runs the add-album
 * fragment operation on each of that configurator's UI listeners.
 */
package app.toolbox

import app.configurator4.ConfiguratorPresenter
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment
import app.visualization.AddAlbumFragmentOperation

class ShowFragmentOp(private val mainFragment: ConfiguratorPresenter) : () -> Unit {
    override fun invoke() {
        for (view in mainFragment.listeners.uiListeners) {
            (view as VisualizationMainFragment).runFragmentOperation(operation = AddAlbumFragmentOperation)
        }
    }
}
