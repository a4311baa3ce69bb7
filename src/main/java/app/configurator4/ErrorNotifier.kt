package app.configurator4

import app.message.ErrorMapper

import app.context.AppContext

/**
 * Reports a failure to the app-wide error listener and also emits it as an event on the capture
 * state.
 */
class ErrorNotifier(private val presenter: ScreenshotCapture) :
    (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        val listener = AppContext.errorListener()
        val errorDetails = ErrorMapper.map(throwable)
        listener.onError(errorDetails.message)
        presenter.emit(ErrorEvent(throwable))
    }

}
