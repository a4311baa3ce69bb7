/*
 * Shows the bad project code error: the message is read from the activity's string resources,
 * wrapped in a LoginError with the value 1 and handed to showError on the app opening manager.
 */
package app.ui5

import androidx.fragment.app.FragmentActivity
import app.decode.LoginError
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.AppOpeningManager

class BadProjectCodeCoroutine(
    private val appOpeningManager: AppOpeningManager,
    private val launcherActivity: FragmentActivity,
) {
    fun run() {
        val badProjectCodeMessage = launcherActivity.getString(R.string.error_bad_project_code)
        appOpeningManager.showError(LoginError(badProjectCodeMessage, 1))
    }
}
