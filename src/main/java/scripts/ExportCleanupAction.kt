package scripts

import app.configurator4.ConfiguratorPresenter

/**
 * Launches the possibility job for an operation and an export scope.
 */
private class ExportCleanupAction(
    private val controller: ScriptExecutor,
    private val operation: ConfiguratorPresenter,
    private val exportScope: ExportScope
) : () -> Unit {
    /**
     * Delegates to the executor's possibility job, despite the class name.
     */
    override fun invoke() {
        controller.launchPossibilityJob(operation, exportScope)
    }
}
