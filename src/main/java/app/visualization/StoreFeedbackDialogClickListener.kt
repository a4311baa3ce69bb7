/*
 * Turns store feedback dialog clicks into presenter inputs: neutral and positive both finish the
 * feedback, negative declines it, and any other button value is ignored.
 */
package app.visualization

import android.content.DialogInterface
import app.cart.CartAction
import app.configurator4.ConfiguratorPresenter
import app.context.AppContext

object StoreFeedbackDialogClickListener : ((DialogInterface, Int) -> Unit) {
    override fun invoke(dialog: DialogInterface, which: Int) {
        when (which) {
            DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_POSITIVE ->
                AppContext.presenter<ConfiguratorPresenter>().handleInput(CartAction.STORE_FEEDBACK_FINISH)

            DialogInterface.BUTTON_NEGATIVE ->
                AppContext.presenter<ConfiguratorPresenter>().handleInput(CartAction.STORE_FEEDBACK_DECLINE)
        }
    }
}
