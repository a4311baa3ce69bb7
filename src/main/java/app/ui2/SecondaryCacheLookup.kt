package app.ui2

import android.content.Context
import keys.ContextKeys
import app.screenshot.modes.ModeEntry
import app.screenshot.modes.OverlayModes

/**
 * Returns the id of the overlay mode kept in the context, or of the default mode when none
 * matches.
 */
object SecondaryCacheLookup : Function1<Context, Any?> {
    override fun invoke(context: Context): Any? {
        OverlayModes.ensureLoaded()
        // Entries must be loaded before this lookup.
        val entry = OverlayModes.modeEntries[ContextKeys.cachedString(context, OverlayModes.cached)] as ModeEntry?
        return (entry ?: OverlayModes.createEntry(context, OverlayModes.defaultMode)).id
    }
}
