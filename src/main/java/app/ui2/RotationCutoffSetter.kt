package app.ui2

import android.content.Context
import app.screenprefs.ScreenPreferences

internal class RotationCutoffSetter(
    private val controller: SettingsControllerImpl,
) : Function2<Context, Double, Unit> {
    /**
     * Stores the derivative cutoff under its key, then refreshes private mode so the new value is
     * applied.
     */
    override fun invoke(context: Context, value: Double) {
        ScreenPreferences.setPreferenceFloat(context, value, "ROTATION_FILTER_DCUTOFF")
        controller.refreshPrivateMode()
    }
}
