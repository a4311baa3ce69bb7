/*
 * Stores the STORE_MODE flag. Turning it on also sets every key from ScreenPreferences.keys() to
 * false and HOME_SCREEN_VIDEO_ID to true. It then hides the keyboard and registers
 * StoreModeStartAction with cameraState under the StoreModeStarter key.
 */
package app.ui2

import app.screenprefs.ScreenPreferences
import app.settings.AppPreferences
import app.ui5.ViewUtils

class StoreModeToggleAction(private val screen: SettingsControllerImpl, private val active: Boolean) : () -> Unit {
    override fun invoke() {
        val activity = screen.activity!!
        AppPreferences.setBoolean(activity, "STORE_MODE", active)
        if (active) {
            for (key in ScreenPreferences.keys()) {
                AppPreferences.setBoolean(activity, key, false)
            }
            AppPreferences.setBoolean(activity, "HOME_SCREEN_VIDEO_ID", true)
        }
        ViewUtils.hideKeyboard(screen.activity!!.currentFocus)
        screen.cameraState.replace("StoreModeStarter", StoreModeStartAction(screen))
    }
}
