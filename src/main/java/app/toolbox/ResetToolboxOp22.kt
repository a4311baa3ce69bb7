/*
 * Switches the controller to NO_TOOLBOX through changeToolbox, passing the configurator and false.
 */
package app.toolbox

import app.configurator4.ConfiguratorPresenter

class ResetToolboxOp22(
  private val controller: ToolboxPresenter,
) : (ConfiguratorPresenter) -> Unit {
  override fun invoke(configurator: ConfiguratorPresenter) {
    controller.changeToolbox(configurator, ToolboxType.NO_TOOLBOX, false)
  }
}
