/*
 * Queues a CredentialsUpdater carrying the progress, title and message with the scope's presenter.
 * It runs once the splash activity's menu holder is attached; ShowStatusCallback does the same
 * with DownloadStartUpdater.
 */
package app.cache.service

import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity
import app.splashscreen.CredentialsUpdater
import app.splashscreen.SplashScreenScope

class ShowProgressCallback(
    private val title: String?,
    private val message: String?,
    private val progress: Int,
) : (CallbackScope) -> Unit {
    override fun invoke(callbackScope: CallbackScope) {
        val scope = callbackScope as SplashScreenScope
        SplashScreenActivity.menuHolder(scope.activity)
            .whenAttached(CredentialsUpdater(progress, scope.presenter, title, message))
    }
}
