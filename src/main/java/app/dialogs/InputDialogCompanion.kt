/*
 * Creates an input text dialog whose settings all travel in its argument bundle. The base class
 * reads the title, message and button keys, and dialogData returns the stored dialog key.
 */
package app.dialogs

import android.os.Bundle
import java.io.Serializable

object InputDialogCompanion {

        fun create(
            title: String,
            positiveText: String,
            hint: String,
            message: String? = null,
            dialogKey: Serializable? = null,
            allCapsMode: Boolean = false,
            passwordMode: Boolean = false
        ) =
            InputTextDialogFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("DestructiveModeKey", false)
                    putString("TitleKey", title)
                    putString("PositiveTextKey", positiveText)
                    putString("HintKey", hint)
                    putString("MessageKey", message)
                    // A null dialogKey is stored as well, so dialogData then yields null.
                    putSerializable("DialogKey", dialogKey)
                    putBoolean("AllCapsModeKey", allCapsMode)
                    putBoolean("PasswordModeKey", passwordMode)
                }
            }
    }
