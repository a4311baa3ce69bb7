/*
 * Reads the cached CONFIGURATION_MAX_COUNT integer preference and returns it as a Double.
 */
package app.ui2

import android.content.Context
import app.settings.AppPreferences

object MaxConfigurationCountGetter : ( Context ) -> Double {
	override fun invoke( context: Context ): Double {
		return AppPreferences.cachedInt( context, "CONFIGURATION_MAX_COUNT" ).toDouble()
	}
}
