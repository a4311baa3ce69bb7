/*
 * Builds an error event from the throwable with AppHelpers.errorEventFor and shows it on the
 * splash activity, passing abort through to showError. A null error shows nothing.
 */
package app.cache.service

import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity
import app.splashscreen.SplashScreenScope

class ShowErrorCallback(
    private val abort: Boolean,
    private val error: Throwable?,
) : (CallbackScope) -> Unit {
    override fun invoke(callbackScope: CallbackScope) {
        val scope = callbackScope as SplashScreenScope
        if (error != null) {
            val activity = scope.activity
            val errorInfo = app.support.AppHelpers.errorEventFor(activity, error)
            SplashScreenActivity.showError(activity, errorInfo, abort)
        }
    }
}
