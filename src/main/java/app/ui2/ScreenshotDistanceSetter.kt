package app.ui2

import android.content.Context
import app.settings.AppPreferences

/** Stores the camera distance factor of the screenshots from its settings row. */
object ScreenshotDistanceSetter : (Context, Double) -> Unit {
    override fun invoke(context: Context, value: Double) {
        AppPreferences.setFloat(context, "SCREENSHOTATOR_DISTANCE", value.toFloat())
    }
}
