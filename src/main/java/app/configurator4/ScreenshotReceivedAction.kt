package app.configurator4

import app.export.CaptureKind
import app.visualization.ResetAnimationFlagAction
import app.visualization.ScreenshotReadyAction
import java.io.File

/**
 * Keeps the received screenshot file on the capture, tells the request's callback, then the render
 * listeners; a photo (a SCREENSHOT, not a project's or a script's picture) is shown in each
 * configurator screen's screenshot panel, whose buttons close it and share it.
 */
class ScreenshotReceivedAction(
    private val capture: ScreenshotCapture,
    private val file: File,
) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(presenter: ConfiguratorPresenter) {
        // The file is kept on the capture; the screens read it from there once told.
        capture.screenshotFile = file
        capture.onSuccess?.onScreenshotTaken(file)
        presenter.notifyRenderListeners()
        if (capture.request?.type == CaptureKind.SCREENSHOT) {
            for (screen in presenter.listeners.fragments) {
                screen.runWithDefault(ResetAnimationFlagAction(screen.presenter), ScreenshotReadyAction(screen.presenter, screen))
            }
        }
    }
}
