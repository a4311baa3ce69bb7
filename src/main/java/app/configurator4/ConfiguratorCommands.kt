package app.configurator4

import app.cart.CartAction

/** Takes the configurator inputs, from the screens or from a script. */
interface ConfiguratorCommands {
    fun handleInput(input: CartAction)
}
