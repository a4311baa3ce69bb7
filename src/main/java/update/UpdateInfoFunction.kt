package update

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

/** Receives the store's update info and starts the update flow when an update is available. */
class UpdateInfoFunction(private val helper: AppUpdateHelper) : OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(info: AppUpdateInfo) {
        val available = info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
            info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
        AppUpdateLog.log(AppUpdateHelper.TAG, "Update available: $available")
        if (available) {
            helper.updateCallback?.invoke(info)
        }
    }
}
