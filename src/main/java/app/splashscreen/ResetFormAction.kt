/*
 * Clears both credential fields and hides the keyboard. It then clears the controller's
 * credentials without saving them, resets the controller's state and switches loading off.
 */
package app.splashscreen

import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenController

class ResetFormAction(
    private val presenter: SplashScreenController,
    private val activity: SplashScreenActivity
) : (SplashScreenView) -> Unit {
    override fun invoke(screen: SplashScreenView) {
        screen.usernameField.setText(null)

        screen.passwordField.setText(null)
        SplashScreenActivity.hideKeyboard(activity)
        presenter.updateCredentials(null, saveCredentials = false)
        presenter.resetState()
        presenter.setLoading(false)
    }
}
