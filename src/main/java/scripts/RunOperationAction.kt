package scripts

import app.configurator4.ConfiguratorPresenter

/**
 * Launches the report job for an operation.
 */
private class RunOperationAction(private val controller: ScriptExecutor, private val operation: ConfiguratorPresenter) : () -> Unit {
    /**
     * Binds one operation to the executor's report job.
     */
    override fun invoke() {
        controller.launchReportJob(operation)
    }
}
