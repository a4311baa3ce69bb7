/*
 * Reports any failure as a mask-creation error. The localized ERROR_MASK_CREATION text and the
 * cause go into a LoginError, and ErrorMapper turns that into the message sent to the navigator's
 * error event.
 */
package app.configurator4

import app.message.ErrorMapper

import com.talrerel.osmose.core.model.application.Model
import com.talrerel.osmose.core.model.enums.application.Strings
import app.decode.LoginError
import app.startup.Navigator

class MaskCreationErrorHandler(private val navigator: Navigator) :
    (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        val message = Model.instance().text(Strings.ERROR_MASK_CREATION)
        val loginError = LoginError(message, error, 6)
        val errorDetails = ErrorMapper.map(loginError)
        navigator.onErrorEvent(errorDetails.message)
    }

}
