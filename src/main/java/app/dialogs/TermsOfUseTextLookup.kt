/*
 * Finds the terms text view in the holder's container view anew on each call, acting as a () ->
 * TextView.
 */
package app.dialogs

import android.widget.TextView
import com.talrerel.osmose.android.monsieurmeuble.R

class TermsOfUseTextLookup(private val holder: TermsOfUseHolder) : () -> TextView {
    override fun invoke(): TextView = holder.containerView.findViewById<TextView>(R.id.terms_of_use_dialog_text)
}
