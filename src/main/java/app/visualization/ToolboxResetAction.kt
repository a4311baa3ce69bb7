package app.visualization

import app.configurator4.ConfiguratorPresenter
import app.startup.AppComponents
import app.toolbox.ToolboxType

internal object ToolboxResetAction : () -> Unit {
  override fun invoke() {
    // Clears the active toolbox by switching the shared controller to NO_TOOLBOX.
    AppComponents.modelComponent<ConfiguratorPresenter>().toolboxController
      .setToolbox(ToolboxType.NO_TOOLBOX)
  }
}
