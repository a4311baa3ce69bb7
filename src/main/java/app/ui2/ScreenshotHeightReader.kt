package app.ui2

import android.content.Context
import app.settings.AppPreferences

/** Reads the screenshot height for its settings row. */
object ScreenshotHeightReader : (Context) -> Double {
    override fun invoke(context: Context): Double = AppPreferences.cachedInt(context, "SCREENSHOTATOR_OUTPUT_HEIGHT").toDouble()
}
