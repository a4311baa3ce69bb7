/*
 * Reads the cached LUMINOSITY_VALUE float preference for a context and widens it to Double.
 */
package app.ui2

import android.content.Context
import app.settings.AppPreferences

internal object LuminosityReader : Function1<Context, Double> {
    override fun invoke(context: Context): Double =
        AppPreferences.cachedFloat(context, "LUMINOSITY_VALUE").toDouble()
}
