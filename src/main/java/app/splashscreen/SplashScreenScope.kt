package app.splashscreen

import app.cache.service.CallbackScope
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenController

/** The splash screen as receiver of the cache service's events. */
class SplashScreenScope(
    val activity: SplashScreenActivity,
    val presenter: SplashScreenController,
) : CallbackScope
