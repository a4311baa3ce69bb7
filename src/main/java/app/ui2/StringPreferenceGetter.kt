/*
 * Reads the cached string app preference named by property for a context, possibly null.
 */
package app.ui2

import android.content.Context
import app.settings.AppPreferences

class StringPreferenceGetter(val property: String) : (Context) -> String? {
    override fun invoke(p1: Context): String? = AppPreferences.cachedString(p1, property)
}
