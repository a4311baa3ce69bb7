/*
 * Walks the presenter's UI listeners and, for each one, looks up the capture's current request and
 * reads the project-screenshot flag of its capture kind.
 */
package app.configurator4

internal class ScreenshotFlagUpdater2(
    private val controller: ScreenshotCapture
) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(shadeSearchOutput: ConfiguratorPresenter) {
        val iterator = shadeSearchOutput.listeners.uiListeners.iterator()
        while (iterator.hasNext()) {
            val result = iterator.next()
            // The request is fetched again for every listener; with a null request or capture kind
            // nothing is read for that listener.
            val request = ScreenshotCapture.getRequest(controller)
            if (request != null) {
                val screenshotInfo = request.captureKind
                if (screenshotInfo != null) {
                    screenshotInfo.isProjectScreenshot
                }
            }
        }
    }

}
