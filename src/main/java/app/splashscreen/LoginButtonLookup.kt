/*
 * Finds the login button in the holder's root. Each call also records its alpha in and alpha out
 * transitions in animatedViews.
 */
package app.splashscreen

import android.widget.Button
import app.ui5.TransitionType
import com.talrerel.osmose.android.monsieurmeuble.R

class LoginButtonLookup(private val holder: SplashScreenView) : () -> Button {

    override fun invoke(): Button {
        val button = holder.root.findViewById<Button>(R.id.login_button)
        holder.animatedViews.put(button, Pair(TransitionType.ALPHA_IN, TransitionType.ALPHA_OUT))
        return button
    }
}
