/*
 * Creates a confirmation dialog by storing its mode, texts and button labels in the arguments that
 * the base dialog reads in onCreate, where the cancel button is shown by default.
 */
package app.dialogs

import android.os.Bundle

/**
 * Simple confirmation dialog for which a simple choice needs to be made.
 */
internal class ConfirmDialog : BaseDialogFragment() {
    companion object {

        fun create(
            isDestructive: Boolean,
            title: String,
            message: String,
            positiveText: String,
            negativeText: String? = null
        ) = ConfirmDialog().apply {
            arguments = Bundle().apply {
                putBoolean("DestructiveModeKey", isDestructive)
                putString("TitleKey", title)
                putString("MessageKey", message)
                putString("PositiveTextKey", positiveText)
                // When this key is left out, the base class uses the platform cancel label.
                if (negativeText != null)
                    putString("NegativeTextKey", negativeText)
            }
        }

    }
}
