/*
 * Returns the cached SCREENSHOTATOR_OUTPUT_TRANSPARENT boolean preference for the given context.
 */
package app.ui2

import android.content.Context
import app.settings.AppPreferences

object ScreenshotTransparentGetter : ( Context ) -> Boolean {
	override fun invoke( context: Context ): Boolean {
		return AppPreferences.cachedBoolean( context, "SCREENSHOTATOR_OUTPUT_TRANSPARENT" )
	}
}
