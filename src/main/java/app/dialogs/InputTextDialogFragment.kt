/*
 * Shows a dialog with one text field, set up from its arguments as password, all-caps and hint,
 * and submits the typed text through a ScriptBridge. When the base class asks whether to dismiss,
 * the field is locked, a progress view is shown and the request is launched on the IO dispatcher
 * under one key. The dialog stays open meanwhile, and the result is handed on the main thread to
 * the top-level submitInput function. Any jobs still running are cancelled in onStop.
 */
package app.dialogs

import android.content.DialogInterface
import android.os.Build
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.bridge.IndexedValue
import app.bridge.ScriptBridge
import app.export.JobRegistry
import com.talrerel.osmose.android.monsieurmeuble.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InputTextDialogFragment : BaseDialogFragment() {
    /**
     * Keyed job registry on the IO dispatcher; every job it holds is cancelled in onStop.
     */
    private val coroutineScope = JobRegistry(CoroutineScope(Dispatchers.IO))
    private var inputHolder: InputFieldView? = null
    var repository: ScriptBridge? = null

    override fun clearCallback() {
        super.clearCallback()
        repository = null
    }

    override fun configureBuilder(builder: AlertDialog.Builder) {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_input_text, null, false)
        val holder = InputFieldView(view)
        // Example: password and all-caps give TYPE_TEXT_VARIATION_PASSWORD or
        // TYPE_TEXT_FLAG_CAP_CHARACTERS; neither gives TYPE_TEXT_FLAG_NO_SUGGESTIONS or 0.
        val inputModes =
            (if (requireArguments().getBoolean("PasswordModeKey", false)) {
                // Autofill hints exist only from API 26.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    holder.inputLayout.setAutofillHints(View.AUTOFILL_HINT_PASSWORD)
                }
                InputType.TYPE_TEXT_VARIATION_PASSWORD
            } else {
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            }) or
                if (requireArguments().getBoolean("AllCapsModeKey", false)) {
                    InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                } else {
                    0
                }
        holder.editText.inputType = InputType.TYPE_CLASS_TEXT or inputModes
        holder.inputLayout.hint = requireArguments().getString("HintKey")
        holder.progressView.visibility = View.INVISIBLE
        inputHolder = holder
        builder.setView(view)
    }

    override fun onDialogCreated(dialog: AlertDialog) {
        // Focus is requested 200 ms later, posted on the field's own queue.
        inputHolder?.editText?.let { editText ->
            editText.postDelayed(Runnable { editText.requestFocus() }, 200L)
        }
    }

    override fun onStop() {
        super.onStop()
        coroutineScope.cancelAll()
    }

    override fun shouldDismissOnBack(): Boolean {
        // Without a view or a repository there is nothing to submit, so the dialog simply
        // dismisses.
        val holder = inputHolder ?: return true
        val repo = repository ?: return true
        val text = holder.editText.text?.toString() ?: ""
        holder.progressView.visibility = View.VISIBLE
        holder.inputLayout.isEnabled = false
        holder.inputLayout.error = null
        (dialog as AlertDialog?)?.getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = false
        val submission: suspend CoroutineScope.() -> Unit = { submitInput(repo, text, holder) }
        @Suppress("UNCHECKED_CAST")
        coroutineScope.launchKeyed("InputTextDialog", Dispatchers.IO, submission as Function2<Any?, Any?, Any?>)
        // False keeps the dialog open while the request runs.
        return false
    }

    private suspend fun submitInput(repo: ScriptBridge, input: String, holder: InputFieldView) {
        val result = repo.requestValue(input) as IndexedValue<*>
        // The view updates must run on the main thread, so the result is handed over there.
        withContext(Dispatchers.Main) { app.dialogs.submitInput(holder, result, repo, this@InputTextDialogFragment, input) }
    }

    companion object {
        fun requestInputFocus(fragment: InputTextDialogFragment) {
            fragment.inputHolder?.editText?.let { editText ->
                editText.postDelayed(Runnable { editText.requestFocus() }, 200L)
            }
        }
    }
}
