/*
 * Writes a ROTATION_FILTER_MINCUTOFF value through setPreferenceFloat, then calls the screen's
 * refreshPrivateMode once the write is done.
 */
package app.ui2

import android.content.Context
import app.screenprefs.ScreenPreferences

class RotationMinCutoffSetter(private val screen: SettingsControllerImpl) : (Context, Double) -> Unit {
    override fun invoke(p1: Context, p2: Double) {
        ScreenPreferences.setPreferenceFloat(p1, p2, "ROTATION_FILTER_MINCUTOFF")
        screen.refreshPrivateMode()
    }
}
