package app.splashscreen

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

/**
 * Plain lookup; this view gets no transition entry in holder.animatedViews.
 */
class LoginNextButtonLookup(private val holder: SplashScreenView) : () -> View {

    override fun invoke(): View {
        return holder.root.findViewById<View>(R.id.login_next_button)
    }
}
