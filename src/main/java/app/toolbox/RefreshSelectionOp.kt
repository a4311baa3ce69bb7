/*
 * Hides the controller's panel for the given configurator; it reads no selection state itself.
 */
package app.toolbox

import app.configurator4.ConfiguratorPresenter

class RefreshSelectionOp(
  private val controller: ToolboxPresenter,
) : (ConfiguratorPresenter) -> Unit {
  override fun invoke(configurator: ConfiguratorPresenter) {
    controller.setPanelVisible(configurator, false)
  }
}
