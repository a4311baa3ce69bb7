package scripts

import app.configurator4.ConfiguratorPresenter

/**
 * Launches the export job for an operation and an export scope.
 */
private class ExportSetupAction(
    private val controller: ScriptExecutor,
    private val operation: ConfiguratorPresenter,
    private val exportScope: ExportScope
) : () -> Unit {
    /**
     * Delegates to the executor's export job; this action only binds the operation and scope.
     */
    override fun invoke() {
        controller.launchExportJob(operation, exportScope)
    }
}
