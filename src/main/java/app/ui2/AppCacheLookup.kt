package app.ui2

import android.content.Context
import keys.ContextKeys
import app.screenshot.modes.DimensionModes
import app.screenshot.modes.ModeEntry

/**
 * Returns the id of the dimension mode kept in the context, or of the default mode when none
 * matches.
 */
object AppCacheLookup : Function1<Context, Any?> {
    override fun invoke(context: Context): Any? {
        DimensionModes.ensureLoaded()
        // Entries must be loaded before this lookup.
        val entry = DimensionModes.modeEntries[ContextKeys.cachedString(context, DimensionModes.cached)] as ModeEntry?
        return (entry ?: DimensionModes.createEntry(context, DimensionModes.defaultMode)).id
    }
}
