/*
 * Stores the given value as a float screen preference, then has the settings controller refresh
 * its private mode.
 */
package app.ui2

import android.content.Context
import app.screenprefs.ScreenPreferences

class TranslationFilterSetter(val settingsController: SettingsControllerImpl) : Function2<Context, Double, Unit> {
    override fun invoke(context: Context, value: Double) {
        ScreenPreferences.setPreferenceFloat(context, value, "TRANSLATION_FILTER_BETA")
        settingsController.refreshPrivateMode()
    }
}
