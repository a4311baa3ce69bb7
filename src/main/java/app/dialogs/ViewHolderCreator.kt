package app.dialogs

import android.view.View
import app.splashscreen.SplashScreenView

object ViewHolderCreator : (View) -> SplashScreenView {
    /**
     * Builds a splash screen holder for the given view; the function type lets it be passed wherever
     * a (View) -> SplashScreenView factory is expected.
     */
    override fun invoke(it: View): SplashScreenView = SplashScreenView(it)
}
