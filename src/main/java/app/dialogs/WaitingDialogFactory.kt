/*
 * Builds a WaitingDialogFragment whose arguments hold a title under TitleKey plus the message and
 * cancelable flag that WaitingDialogFragment reads in onCreate.
 */
package app.dialogs

import android.os.Bundle

object WaitingDialogFactory {
    fun newInstance(message: String?, label: String?, cancelable: Boolean): WaitingDialogFragment =
        WaitingDialogFragment().apply {
            val bundle =
                Bundle().apply {
                    putString("TitleKey", message)
                    putString("WaitingMessageKey", label)
                    putBoolean("WaitingCancelableKey", cancelable)
                }
            arguments = bundle
        }
}
