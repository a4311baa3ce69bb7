package app.settings

import android.content.Context

/**
 * Reads the stored float setting [key] for the preferences cache; null when nothing is stored, so
 * the caller falls back to its own value.
 */
class FloatPrefLoader(private val context: Context, private val key: String) : () -> Float? {
    override fun invoke(): Float? {
        val store = AppPreferences.preferences
        return if (store.contains(key)) store.getFloat(key, AppPreferences.defaultFloat(context, key)) else null
    }
}
