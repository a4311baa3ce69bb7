package update

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener

/**
 * In-app update state of a started activity: the activity, the store's update manager and the
 * callback that starts an update flow. The activity sets them on start and clears them on stop.
 */
class AppUpdateHelper : InstallStateUpdatedListener {
    var activity: Activity? = null
    var updateCallback: UpdateFlowCallback? = null
    var appUpdateManager: AppUpdateManager? = null

    override fun onStateUpdate(state: InstallState) {
        AppUpdateLog.log(TAG, "Install status " + state.installStatus())
    }

    companion object {
        const val TAG = "AppUpdate"
    }
}
