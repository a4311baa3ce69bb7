package app.configurator4

/** After the screenshot state changes: the toolbox stays locked while a screenshot is under way. */
class ScreenshotFlagUpdater(
    private val capture: ScreenshotCapture,
    private val oldState: ScreenshotState?,
) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(presenter: ConfiguratorPresenter) {
        val busy = capture.state != ScreenshotState.IDLE
        if (busy != (oldState != null && oldState != ScreenshotState.IDLE)) {
            presenter.toolboxController.setLocked(busy)
        }
    }
}
