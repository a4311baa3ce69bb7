/*
 * Finds the forgotten-password text view in the holder's root. Each call also records its expand
 * and collapse height transitions in the holder's animatedViews map.
 */
package app.splashscreen

import android.widget.TextView
import app.ui5.TransitionType
import com.talrerel.osmose.android.monsieurmeuble.R

class ForgottenPasswordLookup(private val holder: SplashScreenView) : () -> TextView {

    override fun invoke(): TextView {
        val view = holder.root.findViewById<TextView>(R.id.splashscreen_forgotten_password)
        holder.animatedViews.put(view, Pair(TransitionType.EXPAND_HEIGHT, TransitionType.COLLAPSE_HEIGHT))
        return view
    }
}
