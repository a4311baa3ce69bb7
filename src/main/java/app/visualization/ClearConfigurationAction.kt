/*
 * Gets the ConfiguratorPresenter from AppContext and runs ResetFlagsOp through its toolbox
 * controller.
 */
package app.visualization

import app.context.AppContext
import app.toolbox.ResetFlagsOp
import app.configurator4.ConfiguratorPresenter

object ClearConfigurationAction : (() -> Unit) {
    override fun invoke() {
        val manager = AppContext.presenter<ConfiguratorPresenter>()
        manager.toolboxController.execute(ResetFlagsOp)
    }
}
