package app.ui3

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.ui5.ViewUtils

/**
 * With [focus] 0, a click focuses the EditText and prompts the keyboard to appear. Otherwise
 * it hides the keyboard and clears the EditText's focus.
 */
internal class InputFocusClickListener(
  private val input: EditText,
  private val focus: Int
) : View.OnClickListener {
  override fun onClick(view: View) {
    // Only 0 focuses the input. Any other value hides the keyboard and clears focus.
    when (focus) {
      0 -> {
        input.requestFocus()

        // We also need to explicitly ask the keyboard to rise
        val imm = input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT is a request that the system may decline.
        imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
      }
      else -> {
        // Uses the clicked view, not the input, to hide the keyboard.
        ViewUtils.hideKeyboard(view)
        input.clearFocus()
      }
    }
  }
}
