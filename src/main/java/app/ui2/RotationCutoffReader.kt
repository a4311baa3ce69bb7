/*
 * Reads the ROTATION_FILTER_DCUTOFF float from screen preferences for the given context.
 */
package app.ui2

import android.content.Context
import app.screenprefs.ScreenPreferences

internal object RotationCutoffReader : Function1<Context, Float> {
    override fun invoke(context: Context): Float =
        ScreenPreferences.getPreferenceFloat(context, "ROTATION_FILTER_DCUTOFF")
}
