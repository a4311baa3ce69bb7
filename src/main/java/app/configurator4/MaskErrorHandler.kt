/*
 * Turns a mask-creation failure into a message for the user. The localized ERROR_MASK_CREATION
 * text and the throwable are wrapped in a LoginError and mapped by ErrorMapper. Only the mapped
 * message reaches the navigator's onErrorEvent.
 */
package app.configurator4

import com.talrerel.osmose.core.model.application.Model
import com.talrerel.osmose.core.model.enums.application.Strings
import app.decode.LoginError
import app.message.ErrorMapper
import app.startup.Navigator

/**
 * Handler for errors from Mask creation
 */
class MaskErrorHandler(
    private val navigator: Navigator,
) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        navigator.onErrorEvent(
            ErrorMapper.map(
                LoginError(
                    Model.instance().text(Strings.ERROR_MASK_CREATION),
                    throwable,
                    6,
                ),
            ).message,
        )
    }
}
