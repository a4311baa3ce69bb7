package app.configurator4

/** Tells the input listeners of the input that asked for the screenshot, if any. */
object ScreenshotRequestAction : (ConfiguratorPresenter) -> Unit {
    override fun invoke(presenter: ConfiguratorPresenter) {
        val input = ScreenshotCapture.getRequest(presenter.screenshotController)?.simulatePlacements ?: return
        for (listener in presenter.listeners.inputListeners) {
            listener.onInput(input)
        }
    }
}
