/*
 * Builds the activity's SplashScreenPresenter from the root of its current menu. The menu must
 * already be set and be a SplashScreenView, or the call throws.
 */
package app.splashscreen

import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity

internal class SplashScreenPresenterFactory(
    private val activity: SplashScreenActivity,
) : () -> SplashScreenPresenter {

    override fun invoke(): SplashScreenPresenter =
        SplashScreenPresenter((activity.viewHolder.menu!! as SplashScreenView).root, activity)
}
