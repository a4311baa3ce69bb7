/*
 * Click handler that ignores the clicked view and sends CartAction.DIRECT_SEND_BUTTON_SECONDARY to
 * the ConfiguratorPresenter from AppContext.
 */
package app.visualization

import android.view.View
import app.cart.CartAction
import app.context.AppContext
import app.configurator4.ConfiguratorPresenter

object DirectSendButtonClick : ((View) -> Unit) {
    override fun invoke(view: View) {
        val presenter = AppContext.presenter<ConfiguratorPresenter>()
        presenter.handleInput(CartAction.DIRECT_SEND_BUTTON_SECONDARY)
    }
}
