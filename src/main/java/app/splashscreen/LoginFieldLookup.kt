/*
 * Returns the login field from the holder's root view and registers no transition in
 * animatedViews.
 */
package app.splashscreen

import android.widget.EditText
import com.talrerel.osmose.android.monsieurmeuble.R

class LoginFieldLookup(private val holder: SplashScreenView) : () -> EditText {

    override fun invoke(): EditText {
        return holder.root.findViewById<EditText>(R.id.login_field)
    }
}
