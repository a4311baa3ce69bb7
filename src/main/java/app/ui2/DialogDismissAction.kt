package app.ui2

import android.content.DialogInterface
import app.ui5.BinaryAction

internal class DialogDismissAction(
    private val controller: SettingsControllerImpl,
) : BinaryAction<DialogInterface, Int> {
    /**
     * Any button press on the dialog, whatever its id, reloads the controller's items from the
     * task.
     */
    override fun invoke(dialog: DialogInterface, id: Int) {
        controller.refreshItemsFromTask()
    }
}
