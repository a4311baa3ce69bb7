/*
 * Closes the toolbox by opening NO_TOOLBOX, then sets the controller busy only while the project
 * is in AR mode.
 */
package app.toolbox

import app.configurator4.ConfiguratorPresenter
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d

class ResetToolboxOp2(
  private val controller: ToolboxPresenter,
) : (ConfiguratorPresenter) -> Unit {
  override fun invoke(configurator: ConfiguratorPresenter) {
    controller.openToolbox(ToolboxType.NO_TOOLBOX)
    controller.isBusy = configurator.projectStateStore.mode3d === Mode3d.AR
  }
}
