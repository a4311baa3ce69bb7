package app.ui2

import android.content.DialogInterface
import android.content.Intent
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenLauncher

/**
 * Logs out when positive is pressed and the screen is ready: the splash screen opens on a new task
 * with the logout extra, which it reads to drop the session before the login form.
 */
class LogoutDialogListener(private val screen: SettingsControllerImpl) : (DialogInterface, Int) -> Unit {
    override fun invoke(p1: DialogInterface, p2: Int) {
        if (p2 == DialogInterface.BUTTON_POSITIVE && screen.ready) {
            val activity = screen.activity!!
            val intent = Intent(activity, SplashScreenActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra(activity.packageName + "DOWNLOAD_MODE", SplashScreenLauncher.computeDownloadMode())
            intent.putExtra(activity.packageName + "LOGOUT_MODE", true)
            activity.startActivity(intent)
        }
    }
}
