package app.ui5

import com.talrerel.osmose.android.util.AppOpeningManager

/**
 * Callable start step that loads the user from the configured backend and then starts the opening
 * timeout.
 */
class AppOpeningStartAction(
        val appOpeningManager: AppOpeningManager
) : () -> Unit {

    override fun invoke() {
        // Loading is requested before the timeout starts, so the timeout covers the load.
        appOpeningManager.onLoadUserFromConfiguredBackend(true)
        appOpeningManager.onStartTimeout()
    }
}
