/*
 * Tells the shared configurator presenter's toolbox controller to open the NO_TOOLBOX type, as a
 * no-argument action.
 */
package app.visualization

import app.configurator4.ConfiguratorPresenter
import app.context.AppContext
import app.toolbox.ToolboxType

internal object ToolboxResetAction : () -> Unit {
  override fun invoke() {
    AppContext.presenter<ConfiguratorPresenter>().toolboxController
      .openToolbox(ToolboxType.NO_TOOLBOX)
  }
}
