/*
 * Stateless factory that wraps a given view in a SplashScreenView.
 */
package app.splashscreen

import android.view.View

internal object SplashScreenViewHolderCreator : (View) -> SplashScreenView {
    override fun invoke(view: View): SplashScreenView = SplashScreenView(view)
}
