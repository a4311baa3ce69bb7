/*
 * Sets the 3D state of every UI listener to the visible flag, casting each listener to
 * VisualizationMainFragment. With no listeners, nothing happens.
 */
package app.toolbox

import app.configurator4.ConfiguratorPresenter
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment

class VisualizationFlagOp(
  private val visible: Boolean
) : (ConfiguratorPresenter) -> Unit {
  override fun invoke(configurator: ConfiguratorPresenter) {
    for (view in configurator.listeners.uiListeners) {
      if (visible) {
        (view as VisualizationMainFragment).update3DState(true)
      } else {
        (view as VisualizationMainFragment).update3DState(false)
      }
    }
  }
}
