/*
 * Forwards a click as an ADD_TO_CART input to the configurator presenter taken from AppContext;
 * the clicked view is ignored.
 */
package app.visualization

import android.view.View
import app.configurator4.ConfiguratorPresenter
import app.cart.CartAction
import app.context.AppContext

object AddToCartClickListener : (View) -> Unit {

    override fun invoke(v: View) {
        (AppContext.presenter<ConfiguratorPresenter>()).handleInput(CartAction.ADD_TO_CART)
    }
}
