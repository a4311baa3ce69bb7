package app.configurator4

import app.message.ErrorListener
import app.message.ErrorMapper

import app.context.AppContext

/**
 * Reports a failure to the app-wide error listener and puts the capture state back to idle, so a
 * new screenshot can be requested.
 */
class ErrorNotifier(private val presenter: ScreenshotCapture) :
    (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        val listener = AppContext.errorListener<ErrorListener>()
        val errorDetails = ErrorMapper.map(throwable)
        listener.onError(errorDetails.message)
        presenter.changeState(ScreenshotState.IDLE)
    }

}
