package app.ui2

import android.content.DialogInterface
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity

/**
 * Starts the download of the whole catalog when positive is pressed and the screen is ready.
 */
class DownloadAllDialogListener(private val screen: SettingsControllerImpl) : (DialogInterface, Int) -> Unit {
    override fun invoke(p1: DialogInterface, p2: Int) {
        if (p2 == DialogInterface.BUTTON_POSITIVE && screen.ready) {
            SplashScreenActivity.start(screen.activity!!, SplashScreenActivity.SplashscreenDownloadMode.ALL)
        }
    }
}
