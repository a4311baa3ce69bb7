/*
 * Finds the password next button; unlike the wrapper lookup, it registers no transitions.
 */
package app.splashscreen

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

class PasswordNextButtonLookup(private val screen: SplashScreenView) : () -> View {
    override fun invoke(): View = screen.root.findViewById(R.id.password_next_button)
}
