package app.cache.service

import com.talrerel.osmose.android.activities.splashscreen.SplashScreenPresenter
import app.splashscreen.SplashScreenScope

object HideSplashCallback : (CallbackScope) -> Unit {
    override fun invoke(callbackScope: CallbackScope) {
        // Any CallbackScope that is not a SplashScreenScope throws ClassCastException here.
        SplashScreenPresenter.hideSplash((callbackScope as SplashScreenScope).presenter)
    }
}
