/*
 * Reads the TRANSLATION_FILTER_MINCUTOFF screen preference for a context; it is the value the
 * translation cutoff slider writes.
 */
package app.ui2

import android.content.Context
import app.screenprefs.ScreenPreferences

object TranslationCutoffReader : (Context) -> Double {
    override fun invoke(it: Context): Double = ScreenPreferences.getDouble(
        it,
        "TRANSLATION_FILTER_MINCUTOFF"
    )
}
