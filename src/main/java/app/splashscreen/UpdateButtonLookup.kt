/*
 * Finds the update button and registers its alpha fade-in and fade-out pair in animatedViews for
 * use by animateIn and animateOut.
 */
package app.splashscreen

import android.widget.Button
import app.ui5.TransitionType
import com.talrerel.osmose.android.monsieurmeuble.R

class UpdateButtonLookup(private val screen: SplashScreenView) : () -> Button {
    override fun invoke(): Button = screen.root.findViewById<Button>(
        R.id.update_button
    ).apply {
        screen.animatedViews[this] = TransitionType.ALPHA_IN to TransitionType.ALPHA_OUT
    }
}
