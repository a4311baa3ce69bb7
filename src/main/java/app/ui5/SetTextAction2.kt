/*
 * Puts text into a TextView and picks the buffer type from the text itself.
 */
package app.ui5

import android.text.Spannable
import android.widget.TextView

private class SetTextAction2(
  private val view: TextView,
  private val text: CharSequence?
) : Function0<Unit> {

  override fun invoke() {
    // Spannable text is stored as SPANNABLE so its spans stay editable, and anything else, null
    // included, uses NORMAL.
    val isSpannable = text is Spannable
    if (isSpannable) {
      view.setText(text, TextView.BufferType.SPANNABLE)
    } else {
      view.setText(text, TextView.BufferType.NORMAL)
    }
  }
}
