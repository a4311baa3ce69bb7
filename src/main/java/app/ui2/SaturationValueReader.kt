package app.ui2

import android.content.Context
import app.settings.AppPreferences

/** Reads the rendering saturation for its slider. */
internal object SaturationValueReader : Function1<Context, Double> {
    override fun invoke(context: Context): Double =
        AppPreferences.cachedFloat(context, "SATURATION_VALUE").toDouble()
}
