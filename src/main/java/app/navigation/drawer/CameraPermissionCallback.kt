package app.navigation.drawer

import android.app.Activity
import com.talrerel.osmose.android.activities.BarcodeActivity

/** Runs once the camera may be used: opens the barcode scanner from [activity]. */
class CameraPermissionCallback(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        BarcodeActivity.start(activity)
    }
}
