/*
 * Ends the splash screen's caching work. It unbinds the activity's service connection and stops
 * CacheService, both through the application context. It then marks the app opener ready and asks
 * it to open the app.
 */
package app.splashscreen

import android.content.Intent
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity
import com.talrerel.osmose.android.services.CacheService

internal class SplashScreenStopServices(
    private val activity: SplashScreenActivity,
) : () -> Unit {

    override fun invoke() {
        activity.serviceConnection.unbind(activity.applicationContext.applicationContext)
        activity.applicationContext.applicationContext.stopService(
            Intent(
                activity.applicationContext.applicationContext,
                CacheService::class.java,
            )
        )
        // isReady is set before tryOpenApp, so the open attempt sees the ready flag.
        activity.appOpeningManager.apply {
            isReady = true
            tryOpenApp()
        }
    }
}
