package errors

import app.message.ErrorEvent
import app.message.ErrorListener
import app.message.ErrorMapper

/** The error event built for a throwable, ready to be adjusted and handed to an error listener. */
class ErrorReport(val error: ErrorEvent) {
    companion object {
        @JvmStatic
        fun from(throwable: Throwable): ErrorReport = ErrorReport(ErrorMapper.map(throwable).message)
    }
}

/** Hands the error to the listener; without a listener (no activity in front) it is dropped. */
fun ErrorListener?.handle(error: ErrorEvent) {
    this?.onError(error)
}
