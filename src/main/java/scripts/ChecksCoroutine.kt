/*
 * Collects every configuration from a flow built with checks enabled into the pending list and
 * reports any failure. It then processes whatever was collected.
 */
package scripts

import app.configurator4.ConfiguratorPresenter
import kotlinx.coroutines.flow.toCollection

internal suspend inline fun ScriptExecutor.checksCoroutine(
    controller: ConfiguratorPresenter,
    filter: ExportScope,
) {
    try {
        createConfigurationFlow(
            controller = controller,
            filter = filter,
            withChecks = true
        ).toCollection(pendingConfigurations)
    } catch (failure: Throwable) {
        reportError(controller, failure)
    }
    // This runs even after a failure, so configurations added before the error are still
    // processed.
    processConfigurations(controller)
}
