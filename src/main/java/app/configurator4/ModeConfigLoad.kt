/*
 * Collects the current service's mode-config status with a ModeStatusCollector, suspending until
 * that flow completes or fails.
 */
package app.configurator4

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import app.startup.Navigator
import services.ServiceProvider

suspend fun CoroutineScope.ModeConfigLoad(navigator: Navigator, controller: ConfiguratorPresenter) {
    val modeConfigStatus = ServiceProvider.current().modeConfigStatus()
    val errorHandler = ErrorHandler(navigator)
    try {
        modeConfigStatus.collect(
            ModeStatusCollector(errorHandler, controller, 1),
        )
    } catch (e: Throwable) {
        // Cancellation is rethrown so the coroutine stops as usual. Every other failure goes to
        // the ErrorHandler instead of escaping.
        if (e is CancellationException) {
            throw e
        }
        errorHandler.invoke(e)
    }
}
