/*
 * Presenter action that forwards the stored failure, which may be null, to
 * ScreenshotCapture.onScreenshotError with the stored screenshot presenter.
 */
package app.configurator4

/**
 * Action to report an error.
 */
class ErrorReportAction(
    private val presenter: ScreenshotCapture,
    private val failure: Throwable?,
) : Function1<ConfiguratorPresenter, Unit> {

    override fun invoke(controller: ConfiguratorPresenter) {
        ScreenshotCapture.onScreenshotError(presenter, failure)
    }
}
