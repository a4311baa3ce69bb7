/*
 * Finds the password field wrapper and records its expand-height and collapse-height transitions
 * in animatedViews; without that entry, animateIn and animateOut skip the view.
 */
package app.splashscreen

import android.view.View
import app.ui5.TransitionType
import com.talrerel.osmose.android.monsieurmeuble.R

class PasswordFieldWrapperLookup(private val screen: SplashScreenView) : () -> View {
    override fun invoke(): View =
        screen.root.findViewById<View>(
            R.id.password_field_wrapper
        ).apply {
            screen
                .animatedViews[this] = TransitionType.EXPAND_HEIGHT to TransitionType.COLLAPSE_HEIGHT
        }
}
