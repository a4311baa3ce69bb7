package app.actions

import app.cart.CartAction

/**
 * Sends the app's inputs (CartAction) to whatever handles them; the handler is set once at start
 * (AppInitializer: ActionDelegate).
 */
object ActionDispatcher {
    @JvmStatic
    var delegate: ((CartAction) -> Unit)? = null

    /** Hands the input to the handler set at start; without one, the input is dropped. */
    @JvmStatic
    fun dispatch(action: CartAction) {
        delegate?.invoke(action)
    }
}
