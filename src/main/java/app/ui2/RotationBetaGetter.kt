/*
 * Reads the ROTATION_FILTER_BETA screen preference as a nullable Double for a context.
 */
package app.ui2

import android.content.Context
import app.screenprefs.ScreenPreferences

object RotationBetaGetter : (Context) -> Double? {
    override fun invoke(p1: Context): Double? = ScreenPreferences.getDouble(p1, "ROTATION_FILTER_BETA")
}
