/*
 * Finds the splash progress bar text view in the holder's root. Every call also stores its expand
 * and collapse height transitions in the holder's animatedViews map.
 */
package app.splashscreen

import app.ui5.TransitionType
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelTextView

class SplashProgressTextLookup(private val holder: SplashScreenView) : () -> TalrerelTextView {

    override fun invoke(): TalrerelTextView {
        val view = holder.root.findViewById<TalrerelTextView>(R.id.splashscreen_progressbar_text)
        holder.animatedViews.put(view, Pair(TransitionType.EXPAND_HEIGHT, TransitionType.COLLAPSE_HEIGHT))
        return view
    }
}
