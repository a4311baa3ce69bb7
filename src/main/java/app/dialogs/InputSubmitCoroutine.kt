/*
 * Finishes an input submission by first hiding the progress view. A non-null result value is
 * stored with the dialog data under resultKey and the dialog is dismissed. A null value re-enables
 * the field and the positive button, shows an error and returns focus to the input.
 */
package app.dialogs

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.bridge.ScriptBridge
import app.bridge.IndexedValue

internal fun submitInput(
        viewHolder: InputFieldView,
        result: IndexedValue<*>,
        repository: ScriptBridge,
        dialog: InputTextDialogFragment,
        resultKey: String
) {
    viewHolder.run {
        progressView.visibility = View.INVISIBLE
        val value = result.value
        when {
            value != null -> {
                val data = dialog.dialogData
                repository.store(data, resultKey, value)
                dialog.dismiss()
            }
            else -> {
                inputLayout.isEnabled = true
                // result.index is used as a string resource id for the error text.
                inputLayout.error = dialog.getString(result.index)
                (dialog.dialog as AlertDialog?)
                        ?.getButton(AlertDialog.BUTTON_POSITIVE)
                        ?.isEnabled = true
                InputTextDialogFragment.requestInputFocus(dialog)
            }
        }
    }
}
