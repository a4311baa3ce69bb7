package app.dialogs

import android.os.Bundle

/**
 * Simple message dialog with a single positive button and no cancel button.
 */
internal class MessageDialog : BaseDialogFragment() {
    /**
     * The cancel flag is stored as false so only the positive button is shown.
     */
    companion object {
        /**
         * A null positive label leaves the dialog with no buttons, since the base class adds them
         * only when a positive label exists.
         */
        fun create(title: String?, message: String, positiveText: String?) =
                MessageDialog().apply {
                    arguments = Bundle().apply {
                        putString("TitleKey", title)
                        putString("MessageKey", message)
                        putString("PositiveTextKey", positiveText)
                        putBoolean("CancelButtonKey", false)
                    }
                }
    }
}
