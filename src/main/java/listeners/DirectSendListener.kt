package listeners

import app.cart.CartAction

/** A screen holding direct-send panels, to which the presenter hands the state to send. */
interface DirectSendListener {
    /** Sends [state] (the presenter's ConfigurationSelection) from the panel that the [source] input opens. */
    fun sendDirectly(source: CartAction, state: Any)
}
