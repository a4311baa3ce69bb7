/*
 * Dialog click handler: the positive button opens the splash screen in force-update download mode,
 * but only while the screen is ready; other buttons do nothing.
 */
package app.ui2

import android.content.DialogInterface
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity

class ForceUpdateDialogListener(private val screen: SettingsControllerImpl) : (DialogInterface, Int) -> Unit {
    override fun invoke(p1: DialogInterface, p2: Int) {
        if (p2 == DialogInterface.BUTTON_POSITIVE) {
            if (screen.ready) {
                SplashScreenActivity.start(
                    screen.activity!!,
                    SplashScreenActivity.SplashscreenDownloadMode.FORCE_UPDATE
                )
            }
        }
    }
}
