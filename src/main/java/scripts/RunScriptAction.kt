package scripts

import app.configurator4.ConfiguratorPresenter

/**
 * Starts one script action over one export scope on the presenter it is dispatched to.
 */
internal class RunScriptAction(
    private val runner: ScriptExecutor,
    private val action: ScriptAction,
    private val filter: ExportScope,
) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(controller: ConfiguratorPresenter) = runner.start(controller, action, filter)
}
