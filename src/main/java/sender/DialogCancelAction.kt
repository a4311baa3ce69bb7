/*
 * Resets the manager for one mail mode when its dialog is cancelled.
 */
package sender

import android.content.DialogInterface

internal class DialogCancelAction(
    private val controller: SenderControllerImpl,
    private val key: MailReturnMode,
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        controller.resetManager(key)
    }
}
