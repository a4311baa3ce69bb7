package resources

import app.commands.ErrorHandler
import app.message.ErrorMapper

/** Reports the failure of an engine command without showing it (kind tells which command). */
class SimpleCallback(private val kind: Int) : ErrorHandler {
    override fun handleError(e: Exception) {
        val event = ErrorMapper.map(e).message
        event.reportToServer = true
        event.report()
    }
}
