package app.configurator4

import app.message.ErrorDetails
import navigation.AppContext

/**
 * Reports a failure to the app-wide error listener and also emits it as an event on the capture
 * state.
 */
class ErrorNotifier(private val presenter: ScreenshotCapture) :
    (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        val listener = AppContext.errorListener
        val errorDetails = ErrorDetails.toDetails(throwable)
        listener.onError(errorDetails.message)
        presenter.emit(ErrorEvent(throwable))
    }

}
