/*
 * Starts a flexible in-app update from the activity when handed the store's update info. The
 * manager comes from the shared helper, so while none is set nothing starts and false is logged.
 */
package update

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType

/** Starts the flexible update flow of an available update from [activity]. */
class UpdateFlowCallback(
    private val helper: AppUpdateHelper,
    private val activity: Activity,
) : (AppUpdateInfo) -> Unit {
    override fun invoke(info: AppUpdateInfo) {
        val started = helper.appUpdateManager
            ?.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, REQUEST_CODE) ?: false
        AppUpdateLog.log(AppUpdateHelper.TAG, "Update flow started: $started")
    }

    companion object {
        const val REQUEST_CODE = 1564
    }
}
