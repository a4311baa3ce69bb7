/*
 * Binds the listener and item to the popup, then fades its container in over 100 ms.
 */
package app.image

import app.ui5.TransitionType
import app.ui5.ViewAnimations

internal class FadeInAnimation(
    private val popup: ItemPopup,
    private val payload: PopupEventListener,
    private val indicator: PopupItem,
) : Function0<Unit> {
    override fun invoke() {
        // Binding runs before the fade starts.
        popup.bind(payload, indicator)

        ViewAnimations.createAnimation(
            popup.container,
            TransitionType.ALPHA_IN,
        ).apply {
            duration = 100L
        }.start()
    }
}
