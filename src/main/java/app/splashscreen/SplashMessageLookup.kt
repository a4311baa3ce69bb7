/*
 * Returns the splash message text view from the holder's root. No transition is added to
 * animatedViews for it.
 */
package app.splashscreen

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelTextView

class SplashMessageLookup(private val holder: SplashScreenView) : () -> TalrerelTextView {

    override fun invoke(): TalrerelTextView {
        return holder.root.findViewById<TalrerelTextView>(R.id.splashscreen_message)
    }
}
