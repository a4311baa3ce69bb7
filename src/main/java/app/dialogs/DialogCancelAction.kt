package app.dialogs

import android.content.DialogInterface

/** No-op callback used when a dialog is cancelled. */
internal object DialogCancelAction : (DialogInterface) -> Unit {
    /**
     * Does nothing, so cancelling a dialog runs no follow-up action and leaves any callback
     * untouched.
     */
    override fun invoke(dialog: DialogInterface) {
    }
}
