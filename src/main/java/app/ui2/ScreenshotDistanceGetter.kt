package app.ui2

import android.content.Context
import app.settings.AppPreferences

/** Reads the camera distance factor of the screenshots for its settings row. */
object ScreenshotDistanceGetter : (Context) -> Double {
    override fun invoke(context: Context): Double = AppPreferences.cachedFloat(context, "SCREENSHOTATOR_DISTANCE").toDouble()
}
