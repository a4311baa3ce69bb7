package app.settings

import android.content.Context

/**
 * Reads the float setting [key] for the preferences cache, or its default when nothing is stored
 * (1 for a catalog's price coefficient). It shares the cache with [AppPreferences.cachedFloat], whose
 * readers take the cached value as a number, so it never caches null.
 */
class FloatPrefLoader(private val context: Context, private val key: String) : () -> Float? {
    override fun invoke(): Float? = AppPreferences.preferences.getFloat(key, AppPreferences.defaultFloat(context, key))
}
