/*
 * Stores a slider value as the TRANSLATION_FILTER_MINCUTOFF screen preference for the given
 * context, then has the settings controller refresh its private mode.
 */
package app.ui2

import android.content.Context
import app.screenprefs.ScreenPreferences

class TranslationCutoffListener(val owner: SettingsControllerImpl) :
        (Context, Double) -> Unit {
    override operator fun invoke(context: Context, value: Double) {
        ScreenPreferences.setPreferenceFloat(
                context,
                value,
                "TRANSLATION_FILTER_MINCUTOFF"
        )
        // Runs after the write, so the refresh sees the new cutoff.
        owner.refreshPrivateMode()
    }
}
