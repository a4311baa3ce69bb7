package app.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.export.CameraState
import com.talrerel.osmose.android.monsieurmeuble.R
import java.io.Serializable

/**
 * Base dialog fragment.
 *
 * It provides common functionality for the derived dialogs.
 */
abstract class BaseDialogFragment : DialogFragment() {
    //region Properties and initialization
    /** Cancellable task, if the dialog is tied to an ongoing background operation. */
    protected val disposables = CameraState()

    /** Dialog callback once complete. */
    var callback: Function2<*, *, *>? = null

    /** Defines whether the dialog is destructive or not (requiring a stronger display). */
    protected var isDestructive: Boolean = false

    /** Defines whether the cancel negative button should be shown. */
    protected var showCancelButton: Boolean = true

    /** Title. */
    protected var title: String? = null

    /** Description. */
    protected var message: String? = null

    /** Positive button label. */
    protected var positiveText: String? = null

    /** Neutral button label. */
    protected var neutralText: String? = null

    /** Negative button label. */
    protected var negativeText: String? = null

    /** The serializable data required to re-instantiate the object. */
    val dialogData: Serializable?
        get() = requireArguments().let {
            // Newer platforms read the state through the typed helper, older ones fall back to the
            // deprecated untyped getter under the same "DialogKey" entry.
            if (Build.VERSION.SDK_INT > 33)
                it.getSerializable("DialogKey", Serializable::class.java)
            else @Suppress("DEPRECATION")
                it.getSerializable("DialogKey")
        }

    /** Clears the associated callback, if any exists. */
    open fun clearCallback() {
        // Derived dialogs that hold extra references override this and must still call super so
        // the callback is dropped too.
        callback = null
    }

    /** Hands the pressed button to the callback, then closes the dialog. */
    open fun onClick(dialog: DialogInterface, which: Int) {
        // A dialog that checks its input first stays open and closes itself once it is accepted.
        if (which == DialogInterface.BUTTON_POSITIVE && !shouldDismissOnBack()) return
        @Suppress("UNCHECKED_CAST")
        (callback as ((DialogInterface, Int) -> Unit)?)?.invoke(dialog, which)
        dismiss()
    }

    /** Custom builder for derived dialogs, if needed. */
    open fun configureBuilder(builder: AlertDialog.Builder) {}

    /** Called after building a dialog, used to customize instances, e.g. style or create a view. */
    open fun onDialogCreated(dialog: AlertDialog) {
    }

    /**
     * Determines whether the dialog should be dismissed when backing. Defaults to true, override
     * if needed.
     */
    open fun shouldDismissOnBack(): Boolean = true

    /**
     * Argument keys here must match those written by the companion create functions, or the
     * defaults below apply silently.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isDestructive = it.getBoolean("DestructiveModeKey", false)
            showCancelButton = it.getBoolean("CancelButtonKey", true)
            title = it.getString("TitleKey")
            message = it.getString("MessageKey")
            positiveText = it.getString("PositiveTextKey")
            // A missing negative label falls back to the platform "Cancel" string, so the negative
            // button never gets a null label.
            negativeText = it.getString("NegativeTextKey", getString(android.R.string.cancel))
            neutralText = it.getString("NeutralTextKey")
        } ?: run {
            // Without arguments only the negative label is set, so title, message and positive
            // label stay null.
            negativeText = getString(android.R.string.cancel)
        }
    }

    /** Creates a new [Dialog] instance to be managed and shown through [show]. */
    final override fun onCreateDialog(savedInstance: Bundle?): Dialog {

        // 1- Build inner variant of the dialog.
        //
        val builder = when {
            // Destructive dialogs use a dedicated theme; all others take the activity's default
            // dialog theme.
            isDestructive -> AlertDialog.Builder(
                requireActivity(),
                R.style.TalrerelDestructiveDialog
            )
            else ->
                AlertDialog.Builder(requireActivity())
        }

        // 2- Configure the base properties.
        //
        with(builder) {
            setTitle(title)
            setMessage(message)
            when {
                // Buttons are only added when a positive label exists; with no positive label the
                // dialog has no default buttons at all.
                positiveText != null -> {
                    setPositiveButton(positiveText, null)
                    // Buttons get null listeners, so pressing any of them just dismisses the
                    // dialog.
                    if (showCancelButton)
                        setNegativeButton(negativeText, null)
                    if (neutralText != null)
                        setNeutralButton(neutralText, null)
                }
            }
        }
        // Runs after the base setup so derived dialogs can replace the title, buttons or view that
        // were just set.
        configureBuilder(builder)

        // 3- Create the dialog.
        //
        val dialog = builder.create()

        // Keep the dialog from taking focus, and mirror the activity's system UI visibility.
        //
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        // Below API 30 the deprecated system UI flags are copied so the dialog window keeps the
        // activity's immersive state.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
            @Suppress("DEPRECATION")
            dialog.window!!.decorView.systemUiVisibility =
                requireActivity().window.decorView.systemUiVisibility


        // 4- Trigger a callback, when ready.
        //
        dialog.setOnShowListener(AlertDialogShowListener(this, dialog))

        // 5- Return the dialog.
        //
        return dialog
    }

    /** Cancels the pending [disposables] when stopped. */
    override fun onStop() {
        // Disposing on stop ends any background work tied to the dialog once it leaves the screen.
        super.onStop()
        disposables.disposeAll()
    }

    /**
     * Final so every dialog shares the same cancel handling; the cancel action itself does
     * nothing.
     */
    final override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        DialogCancelAction.invoke(dialog)
    }

    /**
     * NO_VALUE, zero, is exposed as a shared constant for callers.
     */
    companion object {
        //region Constants
        const val NO_VALUE = 0
        //endregion
    }
}
