/*
 * Returns the ROTATION_FILTER_MINCUTOFF screen preference for the given context, which may be
 * null.
 */
package app.ui2

import android.content.Context
import app.screenprefs.ScreenPreferences

object RotationMinCutoffGetter : (Context) -> Double? {
    override fun invoke(p1: Context): Double? = ScreenPreferences.getDouble(p1, "ROTATION_FILTER_MINCUTOFF")
}
