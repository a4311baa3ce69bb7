/*
 * Reads the stored translation filter beta value, which can be null.
 */
package app.ui2

import android.content.Context
import app.screenprefs.ScreenPreferences

object TranslationFilterGetter : (Context) -> Double? {
    override fun invoke(p1: Context): Double? = ScreenPreferences.getDouble(p1, "TRANSLATION_FILTER_BETA")
}
