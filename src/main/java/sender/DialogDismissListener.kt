/*
 * Clears the controller's processing flags on dismissal. The dismissed dialog itself is not used.
 */
package sender

import android.content.DialogInterface

internal class DialogDismissListener(
        private val controller: SenderControllerImpl,
) : (DialogInterface) -> Unit {
        override fun invoke(dialog: DialogInterface) {
                controller.resetProcessingFlags()
        }
}
