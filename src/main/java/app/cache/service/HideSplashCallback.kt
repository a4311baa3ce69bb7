/*
 * Casts the callback scope to SplashScreenScope and asks its presenter to hide the splash.
 */
package app.cache.service

import app.splashscreen.SplashScreenScope

object HideSplashCallback : (CallbackScope) -> Unit {
    override fun invoke(callbackScope: CallbackScope) {
        (callbackScope as SplashScreenScope).presenter.hideSplash()
    }
}
