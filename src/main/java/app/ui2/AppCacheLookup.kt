/*
 * Resolves the dimension mode id by looking up the mode named in the cached preference string,
 * falling back to the default resource's entry when no name matches.
 */
package app.ui2

import android.content.Context
import app.settings.AppPreferences
import app.screenshot.modes.DimensionModes
import app.screenshot.modes.ModeEntry

object AppCacheLookup : Function1<Context, Any?> {
    override fun invoke(context: Context): Any? {
        DimensionModes.INSTANCE.ensureLoaded()
        val entry = DimensionModes.INSTANCE.byName[AppPreferences.cachedString(context, DimensionModes.dimensionsKey)] as ModeEntry?
        return (entry ?: DimensionModes.INSTANCE.getEntry(context, DimensionModes.dimensionModeResId)).id
    }
}
