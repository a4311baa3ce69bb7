package app.dialogs

import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.talrerel.osmose.android.monsieurmeuble.R

/**
 * Views of the text input dialog: the field, its layout (hint and error) and the progress shown
 * while the input is checked.
 */
class InputFieldView(root: View) {
    val inputLayout: TextInputLayout = root.findViewById(R.id.dialog_input_text_layout)
    val editText: EditText = root.findViewById(R.id.dialog_input_text_edittext)
    val progressView: View = root.findViewById(R.id.dialog_input_text_progress)
}
