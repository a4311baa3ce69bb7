/*
 * No-argument function that starts the runner's project copy job for the presenter captured at
 * construction.
 */
package scripts

import app.configurator4.ConfiguratorPresenter

internal class ControllerLoadAction(
    private val runner: ScriptExecutor,
    private val controller: ConfiguratorPresenter,
) : () -> Unit {
    override fun invoke() {
        runner.copyProjectJob(controller = controller)
    }
}
