/*
 * Chooses where the login credentials come from, then either logs in or shows the login form. The
 * controller's state is set first, from the default and stored credential checks. The username and
 * password are then read from string resources, from AppPreferences, or from the two text fields,
 * and stored values are copied into the fields. A login starts only when both values are non-empty
 * and saveCredentials is true; every other case shows the form with animation.
 */
package app.splashscreen

import app.message.ErrorMapper
import app.settings.AppPreferences
import app.ui5.ScrollMode
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenController
import com.talrerel.osmose.android.monsieurmeuble.R

class CredentialsLoginAction(
    private val presenter: SplashScreenController,
    private val activity: SplashScreenActivity,
    private val saveCredentials: Boolean
) : (SplashScreenView) -> Unit {
    override fun invoke(screen: SplashScreenView) {
        // Default credentials win over stored ones; with neither, the screen waits for user input.
        // The state is written to the controller before it is read back below.
        presenter.state = when {
            presenter.hasDefaultCredentials() -> LoginState.DEFAULT_CREDENTIALS
            presenter.hasStoredCredentials -> LoginState.STORED_CREDENTIALS
            else -> LoginState.WAITING_CREDENTIALS
        }

        val username: String?
        val password: String?

        val state = presenter.state

        // Each listed branch assigns both vals; any other state shows a mapped error message and
        // returns before the credential check.
        when (state) {
            LoginState.DEFAULT_CREDENTIALS -> {
                username = screen.getString(R.string.default_login)
                password = screen.getString(R.string.default_password)
            }

            LoginState.STORED_CREDENTIALS -> {
                username = AppPreferences.getLogin()
                password = AppPreferences.getPassword()
                // Stored values are mirrored into the fields so the form displays the credentials
                // in use.
                screen.usernameField.setText(username)
                screen.passwordField.setText(password)
            }

            LoginState.WAITING_CREDENTIALS -> {
                username = screen.usernameField.text.toString()
                password = screen.passwordField.text.toString()
            }

            else ->
                activity.showError(ErrorMapper.map(IllegalStateException("Try to save credentials in state : ${state!!.name}")).message)
                    .also {
                        return
                    }
        }

        // isNullOrEmpty covers both a null preference and an empty field; for example, a stored
        // login with an empty password falls through to the form.
        if (!username.isNullOrEmpty() && !password.isNullOrEmpty()) {
            if (saveCredentials) {
                // Credentials are saved first, then login(true) is requested.
                presenter.saveCredentials(username, password)

                presenter.login(true)
            } else {
                presenter.showLoginForm(ScrollMode.ANIMATE)
            }
        } else {
            presenter.showLoginForm(ScrollMode.ANIMATE)
        }
    }
}
