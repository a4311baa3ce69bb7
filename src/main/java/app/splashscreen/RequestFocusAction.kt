/*
 * Stateless callback that gives keyboard focus to the splash screen's password field.
 */
package app.splashscreen

internal object RequestFocusAction : (SplashScreenView) -> Unit {

    override fun invoke(view: SplashScreenView) {
        view.passwordField.requestFocus()
    }
}
