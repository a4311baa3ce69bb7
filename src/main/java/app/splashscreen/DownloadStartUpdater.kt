/*
 * Prepares the controller for a download, but only in the DOWNLOADING state. It sets the
 * downloading flag and uses the given progress as the maximum. It resets the current progress to 0
 * and stores the credentials, with animated scrolling.
 */
package app.splashscreen

import app.ui5.ScrollMode
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenController

class DownloadStartUpdater(
    private val progress: Int,
    private val presenter: SplashScreenController,
    private val username: String?,
    private val password: String?
) : (SplashScreenView) -> Unit {
    override fun invoke(screen: SplashScreenView) {
        if (presenter.state == LoginState.DOWNLOADING) {
            presenter.isDownloading = true
            presenter.progressMax = progress
            presenter.username = username
            presenter.password = password
            presenter.progress = 0
            presenter.animationMode = ScrollMode.ANIMATE
        }
    }
}
