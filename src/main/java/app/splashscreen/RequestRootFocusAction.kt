/*
 * Stateless callback that moves focus to the splash screen's root view, away from the input
 * fields.
 */
package app.splashscreen

internal object RequestRootFocusAction : (SplashScreenView) -> Unit {

    override fun invoke(view: SplashScreenView) {
        view.root.requestFocus()
    }
}
