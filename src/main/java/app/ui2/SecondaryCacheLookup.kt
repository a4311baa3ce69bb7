/*
 * Resolves the overlay mode id by looking up the mode named in the cached preference string,
 * falling back to the default resource's entry when no name matches.
 */
package app.ui2

import android.content.Context
import app.settings.AppPreferences
import app.screenshot.modes.ModeEntry
import app.screenshot.modes.OverlayModes

object SecondaryCacheLookup : Function1<Context, Any?> {
    override fun invoke(context: Context): Any? {
        OverlayModes.INSTANCE.ensureLoaded()
        val entry = OverlayModes.INSTANCE.byName[AppPreferences.cachedString(context, OverlayModes.overlayKey)] as ModeEntry?
        return (entry ?: OverlayModes.INSTANCE.getEntry(context, OverlayModes.overlayModeResId)).id
    }
}
