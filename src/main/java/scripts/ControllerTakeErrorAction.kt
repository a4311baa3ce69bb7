/*
 * Presenter callback that attaches the runner as a listener, marks it ready and starts any script
 * queued by name.
 */
package scripts

import app.configurator4.ConfiguratorPresenter

internal class ControllerTakeErrorAction(
    private val runner: ScriptExecutor,
) : (ConfiguratorPresenter) -> String? {
    override fun invoke(controller: ConfiguratorPresenter): String? {
        controller.addListener(runner)
        runner.setReady(true)
        // apply returns the name itself, so the caller gets the started script's name, or null if
        // none was queued. The field is cleared before the script starts.
        return runner.pendingName?.apply {
            runner.pendingName = null
            runner.startScriptFromName(scriptName = this)
        }
    }
}
