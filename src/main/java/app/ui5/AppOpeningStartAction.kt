package app.ui5

import com.talrerel.osmose.android.util.AppOpeningManager
import com.talrerel.osmose.android.util.AppOpeningManager.Companion.onStartTimeout
import com.talrerel.osmose.android.util.AppOpeningManager.Companion.setArReady

/**
 * Callable start step, run once the launch may go on: marks AR ready and tries to open the app
 * again.
 */
class AppOpeningStartAction(
        val appOpeningManager: AppOpeningManager
) : () -> Unit {

    override fun invoke() {
        // AR is marked ready first, so the new attempt opens the app.
        appOpeningManager.setArReady(true)
        appOpeningManager.onStartTimeout()
    }
}
