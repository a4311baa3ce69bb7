/*
 * Loads the tutorial GIF only when the splash state is active and has a view. It then always puts
 * the presenter in the DOWNLOADING state, refreshes it and switches to animated scrolling.
 */
package app.cache.service

import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity
import app.splashscreen.LoadTutorialGifAction
import app.splashscreen.LoginState
import app.splashscreen.SplashScreenScope
import app.ui5.ScrollMode

object ShowDownloadingCallback : (CallbackScope) -> Unit {
    override fun invoke(callbackScope: CallbackScope) {
        val scope = callbackScope as SplashScreenScope
        val splashState = SplashScreenActivity.state(scope.activity)
        val loadGifAction: () -> Any? = LoadTutorialGifAction(splashState)
        if (splashState.active && splashState.view != null) {
            loadGifAction.invoke()
        }
        // The presenter updates below run even when the GIF is skipped.
        val presenter = scope.presenter
        presenter.state = LoginState.DOWNLOADING
        presenter.refresh()
        presenter.setScrollMode(ScrollMode.ANIMATE)
    }
}
