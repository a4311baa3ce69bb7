/*
 * Reacts to a download outcome. When synchronized is true, it marks the activity's app opening
 * manager ready and then calls tryOpenApp. Otherwise it finishes the activity.
 */
package app.splashscreen

import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity

class SplashDownloadResultHandler(private val activity: SplashScreenActivity) : (Boolean, Int) -> Unit {

    override fun invoke(synchronized: Boolean, messageResId: Int) {
        if (synchronized) {
            activity.appOpeningManager.apply {
                isReady = true
                tryOpenApp()
            }
        } else {
            activity.finish()
        }
    }
}
