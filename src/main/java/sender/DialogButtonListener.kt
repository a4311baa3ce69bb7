/*
 * Routes a dialog's buttons for one mail mode. Neutral prints the cart and positive sends mail,
 * and each then moves that mode's manager to its next step. Any other button, negative included,
 * resets the manager.
 */
package sender

import android.content.DialogInterface

internal class DialogButtonListener(
    private val controller: SenderControllerImpl,
    private val key: MailReturnMode,
) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        when (which) {
            DialogInterface.BUTTON_NEUTRAL -> {
                controller.printCart(key)
                controller.handleStep(
                    key,
                    controller.getManagerState(key).nextStep()
                )
            }

            DialogInterface.BUTTON_POSITIVE -> {
                controller.sendMail(
                    key,
                )
                controller.handleStep(
                    key,
                    controller.getManagerState(key).nextStep()
                )
            }

            else -> controller.resetManager(key)
        }
    }
}
