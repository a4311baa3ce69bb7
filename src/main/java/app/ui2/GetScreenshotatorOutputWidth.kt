package app.ui2

import android.content.Context
import app.screenshot.modes.DimensionModes
import app.settings.AppPreferences

/** The position of the stored screenshot dimension mode among the dimension modes. */
object GetScreenshotatorOutputWidth : (Context) -> Int {
    override fun invoke(context: Context): Int = DimensionModes.INSTANCE.run {
        ensureLoaded()
        byName[AppPreferences.cachedString(context, key)]!!.id
    }
}
