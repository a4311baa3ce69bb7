/*
 * Shows a waiting message, using a layout with a cancel button only when the dialog is cancelable.
 * onCreate copies the message and flag from the arguments, and configureBuilder relies on that
 * having happened first.
 */
package app.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.talrerel.osmose.android.monsieurmeuble.R

class WaitingDialogFragment : BaseDialogFragment() {
    private var message2: String? = null
    private var cancelable: Boolean = false

    override fun configureBuilder(builder: AlertDialog.Builder) {
        val dialogLayout = if (cancelable) R.layout.dialog_waiting_cancelable else R.layout.dialog_waiting
        val view = LayoutInflater.from(activity).inflate(dialogLayout, null, false)

        val messageView = view.findViewById<TextView>(R.id.dialog_waiting_message)
        messageView.text = message2

        if (cancelable) {
            // The cancel button reports BUTTON_NEGATIVE to onClick, as a negative dialog button
            // would.
            view.findViewById<View>(R.id.dialog_waiting_cancel_button).setOnClickListener { onClick(dialog!!, DialogInterface.BUTTON_NEGATIVE) }
        }

        builder.setView(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let { arguments ->
            message2 = arguments.getString("WaitingMessageKey", null)
            cancelable = arguments.getBoolean("WaitingCancelableKey", false)
        }

        // Without arguments the flag stays false, so the dialog cannot be dismissed by back or
        // outside touches.
        isCancelable = cancelable
    }
}
