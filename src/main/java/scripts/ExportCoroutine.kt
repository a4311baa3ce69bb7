/*
 * Feeds the configurations for the given scope straight into an export collector, then finishes
 * the script. Any failure, including one thrown by the collector, is reported instead.
 */
package scripts

import app.configurator4.ConfiguratorPresenter

internal suspend inline fun ScriptExecutor.doExportConfigurations(
    controller: ConfiguratorPresenter,
    filter: ExportScope,
) = try {
    createConfigurationFlow(
        controller = controller,
        filter = filter
    )
        .collect(
            ExportCollector(
                runner = this,
                filter = filter
            )
        )
    // This is reached only after the whole flow has been collected without an exception.
    finishScript(controller)
} catch (failure: Throwable) {
    reportError(controller, failure)
}
