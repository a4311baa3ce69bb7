package app.ui2

import android.content.Context
import app.settings.AppPreferences

/** Stores the vertical view angle of the screenshots from its settings row. */
object ScreenshotVerticalAngleSetter : (Context, Double) -> Unit {
    override fun invoke(context: Context, value: Double) {
        AppPreferences.setInt(context, value.toInt(), "SCREENSHOTATOR_VIEW_ANGLE_VERTICAL")
    }
}
