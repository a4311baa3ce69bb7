package app.configurator4

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.RefreshCoroutine(controller: Controller) {
    // Suspends until the scene controller delivers its capture results.
    controller.sceneController.awaitCaptureResults()
}
