/*
 * Applies a progress update to the controller only while its state is DOWNLOADING. It clears the
 * downloading flag, stores the given username, password and progress, and selects animated
 * scrolling. In any other state the call does nothing.
 */
package app.splashscreen

import app.ui5.ScrollMode
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenController

class CredentialsUpdater(
    private val progress: Int,
    private val presenter: SplashScreenController,
    private val username: String?,
    private val password: String?
) : (SplashScreenView) -> Unit {
    override fun invoke(screen: SplashScreenView) {
        if (presenter.state == LoginState.DOWNLOADING) {
            presenter.isDownloading = false
            presenter.username = username
            presenter.password = password
            presenter.progress = progress
            presenter.animationMode = ScrollMode.ANIMATE
        }
    }
}
