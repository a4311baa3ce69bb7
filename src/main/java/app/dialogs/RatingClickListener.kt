package app.dialogs

import android.view.View

/** The rating prompt's positive (0) or negative (1) button: answers the question shown. */
internal class RatingClickListener(private val dialog: RatingDialog, private val button: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.onAnswer(button)
    }
}
