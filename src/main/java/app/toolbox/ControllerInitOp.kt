/*
 * Asks the controller to close its toolbox in response to a configuration event, ignoring the
 * presenter passed in.
 */
package app.toolbox

import app.configurator4.ConfiguratorPresenter

internal class ControllerInitOp(private val controller: ToolboxPresenter) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(presenter: ConfiguratorPresenter) {
        controller.closeToolboxOnConfigurationEvent()
    }
}
