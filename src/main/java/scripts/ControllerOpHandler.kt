/*
 * Function object that forwards each presenter it receives to the executor's configuration
 * processing.
 */
package scripts

import app.configurator4.ConfiguratorPresenter

private class ControllerOpHandler(private val controller: ScriptExecutor) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(operation: ConfiguratorPresenter) {
        controller.processConfigurations(operation)
    }
}
