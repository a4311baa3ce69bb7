/*
 * Stores a new ROTATION_FILTER_BETA value in screen preferences, then has the settings controller
 * refresh private mode.
 */
package app.ui2

import android.content.Context
import app.screenprefs.ScreenPreferences

internal class RotationBetaSetter(
    private val controller: SettingsControllerImpl,
) : Function2<Context, Double, Unit> {
    override fun invoke(context: Context, value: Double) {
        ScreenPreferences.setPreferenceFloat(context, value, "ROTATION_FILTER_BETA")
        controller.refreshPrivateMode()
    }
}
