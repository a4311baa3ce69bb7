package app.ui2

import android.content.Context
import app.settings.AppPreferences

/** Reads the screenshot width for its settings row. */
object ScreenshotWidthReader : (Context) -> Double {
    override fun invoke(context: Context): Double = AppPreferences.cachedInt(context, "SCREENSHOTATOR_OUTPUT_WIDTH").toDouble()
}
