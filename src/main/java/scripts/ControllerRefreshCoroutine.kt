package scripts

import app.configurator4.ConfiguratorPresenter
import kotlinx.coroutines.flow.toCollection

internal suspend inline fun ScriptExecutor.controllerRefreshCoroutine(
    controller: ConfiguratorPresenter,
) = try {
    // On stocke toutes les configurations dans la liste en attente, puis on les traite
    createConfigurationFlow(
        controller,
        filter = ExportScope.ALL_FURNITURES
    ).toCollection(pendingConfigurations)
    // Runs only after the flow completes; a collection failure skips processing and is reported
    // instead.
    processConfigurations(controller)
} catch (failure: Throwable) {
    this.reportError(controller, failure)
}
