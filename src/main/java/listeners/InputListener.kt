package listeners

import app.cart.CartAction

/** Told of each configurator input after the presenter has handled it. */
interface InputListener {
    fun onInput(input: CartAction)
}
