package app.ui2

import android.content.Context
import app.settings.AppPreferences

/** Reads the field of view factor of the screenshots for its settings row. */
object GetScreenshotatorFovFactor : (Context) -> Double {
    override fun invoke(context: Context): Double = AppPreferences.cachedInt(context, "SCREENSHOTATOR_FOV_FACTOR").toDouble()
}
