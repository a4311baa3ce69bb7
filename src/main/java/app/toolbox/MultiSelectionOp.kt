/*
 * Sets panel visibility to the opposite of the controller's highlighted flag. This happens only
 * when multi-selection is enabled globally or the controller is already highlighted.
 */
package app.toolbox

import app.configurator4.ConfiguratorPresenter
import com.talrerel.osmose.core.model.configuration.ModelConfiguration

class MultiSelectionOp(
  private val controller: ToolboxPresenter,
) : (ConfiguratorPresenter) -> Unit {
  override fun invoke(configurator: ConfiguratorPresenter) {
    if (ModelConfiguration.isMultiSelectionEnabled || controller.highlighted) {
      controller.setPanelVisible(configurator, !controller.highlighted)
    }
  }
}
