/*
 * When the AlertDialog is shown, makes its window focusable again, routes the positive, neutral
 * and negative buttons to the owning BaseDialogFragment's onClick, and only then passes the dialog
 * to the fragment's onDialogCreated.
 */
package app.dialogs

import android.content.Context
import android.content.DialogInterface
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog

class AlertDialogShowListener(private val fragment: BaseDialogFragment, private val alertDialog: AlertDialog) : DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface) {
        val noValue = BaseDialogFragment.NO_VALUE
        val owner = fragment
        val shownDialog = alertDialog

        // Clearing FLAG_NOT_FOCUSABLE lets the window take focus and the keyboard; the new
        // attributes are pushed only while the decor view is attached, since
        // WindowManager.updateViewLayout rejects views that are not attached.
        owner.dialog?.window?.let { window ->
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            val manager = owner.requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            if (window.decorView.isAttachedToWindow) {
                manager.updateViewLayout(window.decorView, window.attributes)
            }
        }

        // Setting these listeners replaces AlertDialog's own handler, which would otherwise
        // dismiss the dialog after every button press.
        shownDialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener {
            owner.onClick(dialogInterface, DialogInterface.BUTTON_POSITIVE)
        }
        shownDialog.getButton(AlertDialog.BUTTON_NEUTRAL)?.setOnClickListener {
            owner.onClick(dialogInterface, DialogInterface.BUTTON_NEUTRAL)
        }
        shownDialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setOnClickListener {
            owner.onClick(dialogInterface, DialogInterface.BUTTON_NEGATIVE)
        }

        owner.onDialogCreated(shownDialog)
    }

}
