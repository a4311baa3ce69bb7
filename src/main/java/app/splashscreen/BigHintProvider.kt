/*
 * Builds the optional login hint for the splash screen. When the controller has no default
 * credentials and the boolean resource enables the big hint, it formats login_big_hint with the
 * mail string inserted. Otherwise it yields null, and a blank result is also turned into null.
 */
package app.splashscreen

import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenController
import com.talrerel.osmose.android.monsieurmeuble.R

class BigHintProvider(
    private val credentials: SplashScreenController,
    private val activity: SplashScreenActivity
) : () -> String? {
    override fun invoke(): String? = (
        if (!credentials.hasDefaultCredentials() &&
            activity.resources.getBoolean(
                R.bool.splaschscreen_display_big_hint
            )
        ) {
            activity.getString(
                R.string.login_big_hint,
                activity.getString(R.string.login_big_hint_mail)
            )
        } else {
            null
        }
        ).takeUnless { it.isNullOrBlank() }
}
