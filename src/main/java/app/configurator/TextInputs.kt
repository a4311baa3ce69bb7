package app.configurator

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialogs.InputFieldView
import app.ui3.InputType
import com.talrerel.osmose.android.monsieurmeuble.R

/** The text inputs of the search grid. */
object TextInputs {
    /**
     * A text input for [type] with its [hint], taken from [recycled] when one of that type is
     * there, otherwise inflated under [parent] (not added to it); the focus listeners go on its
     * field. Numeric inputs hold decimal numbers.
     */
    @JvmStatic
    fun addTextInput(
        parent: ViewGroup,
        hint: String,
        hintEnabled: Boolean,
        type: InputType,
        recycled: MutableSet<View>,
        vararg listeners: View.OnFocusChangeListener,
    ): InputFieldView {
        val reused = recycled.firstOrNull { it.getTag(R.id.text_inputs_tag_key) == type }
        val root = if (reused != null) {
            recycled.remove(reused)
            (reused.parent as ViewGroup?)?.removeView(reused)
            reused
        } else {
            val layout = if (type == InputType.NUMBER) R.layout.item_search_input_number else R.layout.item_search_input_text
            LayoutInflater.from(parent.context).inflate(layout, parent, false).also {
                it.setTag(R.id.text_inputs_tag_key, type)
            }
        }
        val field = InputFieldView(root)
        field.inputLayout.hint = hint
        field.inputLayout.isHintEnabled = hintEnabled
        field.editText.setText("")
        val focusListeners = listeners.toList()
        field.editText.onFocusChangeListener = if (focusListeners.size <= 1) focusListeners.lastOrNull() else View.OnFocusChangeListener { v, hasFocus ->
            focusListeners.forEach { it.onFocusChange(v, hasFocus) }
        }
        return field
    }
}
