/*
 * Finds the pause/resume button and registers alpha fade-in and fade-out transitions for it, so
 * SplashScreenView can animate it.
 */
package app.splashscreen

import android.widget.Button
import app.ui5.TransitionType
import com.talrerel.osmose.android.monsieurmeuble.R

class PauseResumeButtonLookup(private val screen: SplashScreenView) : () -> Button {
    override fun invoke(): Button = screen.root.findViewById<Button>(
        R.id.pause_resume_button
    ).apply {
        screen.animatedViews[this] = TransitionType.ALPHA_IN to TransitionType.ALPHA_OUT
    }
}
