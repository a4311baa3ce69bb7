/*
 * Resets the manager for one mail mode only when the negative button is clicked. Other buttons are
 * ignored.
 */
package sender

import android.content.DialogInterface

internal class DialogCancelListener(
        private val controller: SenderControllerImpl,
        private val key: MailReturnMode,
) : (DialogInterface, Int) -> Unit {
        override fun invoke(dialog: DialogInterface, which: Int) {
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                        controller.resetManager(key)
                }
        }
}
