/*
 * Presenter callback that reports the failure captured at construction through the runner, against
 * whichever presenter it is given.
 */
package scripts

import app.configurator4.ConfiguratorPresenter

internal class ControllerFailureAction(
    private val runner: ScriptExecutor,
    private val failure: Throwable,
) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(controller: ConfiguratorPresenter) {
        runner.reportError(controller = controller, failure = failure)
    }
}
