package base

import androidx.fragment.app.FragmentActivity
import app.dialogs.MessageDialog

/**
 * Shows [message] in a message dialog with an OK button; [dismissible] lets back and outside
 * touches close it as well.
 */
fun FragmentActivity.showMessageDialog(message: String, title: String?, dismissible: Boolean) {
    val dialog = MessageDialog.create(title, message, getString(android.R.string.ok))
    dialog.isCancelable = dismissible
    dialog.show(supportFragmentManager, "MessageDialog")
}
