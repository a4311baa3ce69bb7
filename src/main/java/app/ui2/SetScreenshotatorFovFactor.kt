package app.ui2

import android.content.Context
import app.settings.AppPreferences

/** Stores the field of view factor of the screenshots from its settings row. */
object SetScreenshotatorFovFactor : (Context, Double) -> Unit {
    override fun invoke(context: Context, value: Double) {
        AppPreferences.setInt(context, value.toInt(), "SCREENSHOTATOR_FOV_FACTOR")
    }
}
