package com.talrerel.osmose.android.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.datasource.ServerDataSource
import app.navigation.drawer.LinkActivityResultAction
import app.permissions.PermissionCallbacks
import app.requirements.RequirementLevel
import app.ui5.LaunchType
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity
import com.talrerel.osmose.android.util.AppOpeningManager

/**
 * Entry of the app's links: opens the linked screen once the catalog is usable; without a usable
 * catalog the splash screen downloads it first.
 */
class LinkActivity : AppCompatActivity() {

    /** Opens the linked screen once the link, the AR check and this activity are ready. */
    val appOpeningManager = AppOpeningManager()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appOpeningManager.start(this, LaunchType.DEEP_LINK)
        val usable = ServerDataSource.cacheManager().getCacheStatus(RequirementLevel.REQUIRED, true).isUsable
        if (!usable) {
            SplashScreenActivity.start(this)
        }
        LinkActivityResultAction(this)(usable, 0)
    }

    /**
     * The camera's answer (asked by the opening manager for a link that needs it) runs the opening waiting for it;
     * a refusal closes the link screen, as a link that cannot be opened does.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (!PermissionCallbacks.handleResult(this, requestCode, grantResults) { finish() }) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onDestroy() {
        appOpeningManager.release()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun getOpeningManager(activity: LinkActivity): AppOpeningManager = activity.appOpeningManager
    }
}
