/*
 * Suspends until the presenter's capture controller has its capture results.
 */
package app.configurator4

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.RefreshCoroutine(controller: ConfiguratorPresenter) {
    controller.captureController.awaitCaptureResults()
}
