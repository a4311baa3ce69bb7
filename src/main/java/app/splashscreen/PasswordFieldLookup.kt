/*
 * Finds the password EditText under the screen's root; it registers no animation.
 */
package app.splashscreen

import android.widget.EditText
import com.talrerel.osmose.android.monsieurmeuble.R

class PasswordFieldLookup(private val screen: SplashScreenView) : () -> EditText {
    override fun invoke(): EditText = screen.root.findViewById(R.id.password_field)
}
