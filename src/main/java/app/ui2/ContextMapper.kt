/*
 * Maps a context to whether ScreenPreferences reports any screen as seen.
 */
package app.ui2

import android.content.Context
import app.screenprefs.ScreenPreferences

object ContextMapper : ( Context ) -> Boolean {
	override fun invoke( context: Context ): Boolean {
		return ScreenPreferences.isAnyScreenSeen( context )
	}
}
