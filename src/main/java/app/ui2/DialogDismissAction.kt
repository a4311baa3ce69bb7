/*
 * Dialog click callback that ignores the dialog and button and notifies the controller that items
 * changed.
 */
package app.ui2

import android.content.DialogInterface

internal class DialogDismissAction(
    private val controller: SettingsControllerImpl,
) : Function2<DialogInterface, Int, Unit> {
    override fun invoke(dialog: DialogInterface, id: Int) {
        controller.notifyItemsChanged()
    }
}
