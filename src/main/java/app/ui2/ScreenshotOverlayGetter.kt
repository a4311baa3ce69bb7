package app.ui2

import android.content.Context
import app.screenshot.modes.OverlayModes
import app.settings.AppPreferences

/** The position of the stored screenshot overlay among the overlay modes. */
object ScreenshotOverlayGetter : (Context) -> Int {
    override fun invoke(context: Context): Int = OverlayModes.INSTANCE.run {
        ensureLoaded()
        byName[AppPreferences.cachedString(context, key)]!!.id
    }
}
