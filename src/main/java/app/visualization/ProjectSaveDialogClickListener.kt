/*
 * Maps save-dialog buttons to presenter cart inputs: positive saves and closes, negative denies
 * saving, and any other button does nothing.
 */
package app.visualization

import android.content.DialogInterface
import app.cart.CartAction
import app.configurator4.ConfiguratorPresenter
import app.context.AppContext

object ProjectSaveDialogClickListener : ((DialogInterface, Int) -> Unit) {
    /**
     * Spins until the toolbox controller stops being busy before sending any input, whichever
     * button was pressed.
     */
    override fun invoke(dialog: DialogInterface, which: Int) {
        while (AppContext.presenter<ConfiguratorPresenter>().toolboxController.isBusy);
        when (which) {
            DialogInterface.BUTTON_POSITIVE ->
                AppContext.presenter<ConfiguratorPresenter>().handleInput(CartAction.PROJECT_SAVE_AND_CLOSE)

            DialogInterface.BUTTON_NEGATIVE ->
                AppContext.presenter<ConfiguratorPresenter>().handleInput(CartAction.PROJECT_SAVING_DENIED)
        }
    }
}
