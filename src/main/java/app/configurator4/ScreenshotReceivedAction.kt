package app.configurator4

import java.io.File

/** Keeps the received screenshot file on the capture, tells the request's callback, then the render listeners. */
class ScreenshotReceivedAction(
    private val capture: ScreenshotCapture,
    private val file: File,
) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(presenter: ConfiguratorPresenter) {
        // The file is kept on the capture; the screens read it from there once told.
        capture.screenshotFile = file
        capture.onSuccess?.onScreenshotTaken(file)
        presenter.notifyRenderListeners()
    }
}
