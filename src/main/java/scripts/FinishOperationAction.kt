package scripts

import app.configurator4.ConfiguratorPresenter

/**
 * Launches the save job for an operation.
 */
private class FinishOperationAction(private val controller: ScriptExecutor, private val operation: ConfiguratorPresenter) : () -> Unit {
    /**
     * Binds one operation to the executor's save job.
     */
    override fun invoke() {
        controller.launchSaveJob(operation)
    }
}
