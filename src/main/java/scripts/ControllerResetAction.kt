/*
 * Presenter callback that makes the runner process its pending configurations against the given
 * presenter.
 */
package scripts

import app.configurator4.ConfiguratorPresenter

internal class ControllerResetAction(
    private val runner: ScriptExecutor,
) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(controller: ConfiguratorPresenter) {
        runner.processConfigurations(controller = controller)
    }
}
