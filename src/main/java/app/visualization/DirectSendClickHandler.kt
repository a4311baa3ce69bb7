/*
 * Click handler that sends CartAction.DIRECT_SEND_BUTTON_MAIN to the ConfiguratorPresenter from
 * AppContext; the clicked view is ignored.
 */
package app.visualization

import android.view.View
import app.cart.CartAction
import app.configurator4.ConfiguratorPresenter
import app.context.AppContext

internal object DirectSendClickHandler : Function1<View, Unit> {
    override fun invoke(it: View) {
        AppContext.presenter<ConfiguratorPresenter>().handleInput(CartAction.DIRECT_SEND_BUTTON_MAIN)
    }
}
