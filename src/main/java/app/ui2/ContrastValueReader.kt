/*
 * Reads the contrast stored under CONTRAST_VALUE from cached preferences, widened from float to
 * Double.
 */
package app.ui2

import android.content.Context
import app.settings.AppPreferences

object ContrastValueReader : (Context) -> Double {
    override fun invoke(context: Context): Double = AppPreferences.cachedFloat(
        context,
        "CONTRAST_VALUE"
    ).toDouble()
}
