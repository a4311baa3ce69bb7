/*
 * Saves a TRANSLATION_FILTER_DCUTOFF value through setPreferenceFloat and, after writing it, calls
 * refreshPrivateMode on the given screen.
 */
package app.ui2

import android.content.Context
import app.screenprefs.ScreenPreferences

class TranslationCutoffSetter(private val screen: SettingsControllerImpl) : (Context, Double) -> Unit {
    override fun invoke(p1: Context, p2: Double) {
        ScreenPreferences.setPreferenceFloat(p1, p2, "TRANSLATION_FILTER_DCUTOFF")
        screen.refreshPrivateMode()
    }
}
