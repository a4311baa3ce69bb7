/*
 * Presenter callback that clears the runner's script state and then removes the runner from that
 * presenter's listeners.
 */
package scripts

import app.configurator4.ConfiguratorPresenter

internal class ControllerFinishAction(
    private val runner: ScriptExecutor,
) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(controller: ConfiguratorPresenter) {
        runner.setScriptState(controller = controller, state = null)
        controller.removeListener(runner)
    }
}
