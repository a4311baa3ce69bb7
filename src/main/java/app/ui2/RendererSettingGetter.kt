package app.ui2

import android.content.Context
import app.settings.AppPreferences

/** Reads the renderer setting [key], an option's position in its list. */
class RendererSettingGetter(private val key: String) : (Context) -> Int {
    override fun invoke(context: Context): Int = AppPreferences.cachedInt(context, key)
}
