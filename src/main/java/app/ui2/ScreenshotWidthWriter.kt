package app.ui2

import android.content.Context
import app.settings.AppPreferences

/** Stores the screenshot width from its settings row. */
object ScreenshotWidthWriter : (Context, Double) -> Unit {
    override fun invoke(context: Context, value: Double) {
        AppPreferences.setInt(context, value.toInt(), "SCREENSHOTATOR_OUTPUT_WIDTH")
    }
}
