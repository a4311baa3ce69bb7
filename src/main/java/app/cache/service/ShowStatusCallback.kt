/*
 * Queues a DownloadStartUpdater carrying the progress, title and message with the scope's
 * presenter. It runs once the splash activity's menu holder is attached; ShowProgressCallback does
 * the same with CredentialsUpdater.
 */
package app.cache.service

import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity
import app.splashscreen.DownloadStartUpdater
import app.splashscreen.SplashScreenScope

class ShowStatusCallback(
    private val title: String?,
    private val message: String?,
    private val progress: Int,
) : (CallbackScope) -> Unit {
    override fun invoke(callbackScope: CallbackScope) {
        val scope = callbackScope as SplashScreenScope
        SplashScreenActivity.menuHolder(scope.activity)
            .whenAttached(DownloadStartUpdater(progress, scope.presenter, title, message))
    }
}
