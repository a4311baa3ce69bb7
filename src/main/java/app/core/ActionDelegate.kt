package app.core

import app.cart.CartAction
import app.configurator4.ConfiguratorPresenter
import app.context.AppContext

/** The app's handler of inputs: the configurator presenter handles every CartAction. */
object ActionDelegate : (CartAction) -> Unit {
    override fun invoke(action: CartAction) {
        AppContext.presenter<ConfiguratorPresenter>().handleInput(action)
    }
}
