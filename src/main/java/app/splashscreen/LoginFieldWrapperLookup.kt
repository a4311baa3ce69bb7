/*
 * Finds the login field wrapper in the holder's root. Each call also puts its expand and collapse
 * height transitions into the holder's animatedViews map.
 */
package app.splashscreen

import android.view.View
import app.ui5.TransitionType
import com.talrerel.osmose.android.monsieurmeuble.R

class LoginFieldWrapperLookup(private val holder: SplashScreenView) : () -> View {

    override fun invoke(): View {
        val view = holder.root.findViewById<View>(R.id.login_field_wrapper)
        holder.animatedViews.put(view, Pair(TransitionType.EXPAND_HEIGHT, TransitionType.COLLAPSE_HEIGHT))
        return view
    }
}
