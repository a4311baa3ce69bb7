package app.configurator4

import app.commands.ErrorHandler
import app.message.ErrorMapper
import app.startup.Navigator

/** Shows the failure of an engine command through the navigator, and reports it. */
class CommandCallback(private val navigator: Navigator?, private val kind: Int) : ErrorHandler {
    override fun handleError(e: Exception) {
        val event = ErrorMapper.map(e).message
        event.report()
        navigator?.onErrorEvent(event)
    }
}
