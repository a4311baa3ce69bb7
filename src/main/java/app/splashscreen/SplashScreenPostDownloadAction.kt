/*
 * Post-download callback that waits until the splash screen view is attached. It then runs on that
 * view a new SplashScreenStateUpdater built from the presenter and its activity.
 */
package app.splashscreen

import com.talrerel.osmose.android.activities.splashscreen.SplashScreenController
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenStateUpdater

internal class SplashScreenPostDownloadAction(
    private val presenter: SplashScreenController,
) : () -> Unit {
    override fun invoke() {
        presenter.splashScreen.viewHolder.whenAttached(
            SplashScreenStateUpdater(
                presenter,
                presenter.splashScreen,
            )
        )
    }
}
