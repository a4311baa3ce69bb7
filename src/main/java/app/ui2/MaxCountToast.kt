/*
 * Stores a Double, truncated toward zero to an Int, as the CONFIGURATION_MAX_COUNT preference.
 */
package app.ui2

import android.content.Context
import app.settings.AppPreferences

class MaxCountToast(
) : (Context, Double) -> Unit {

	override fun invoke(context: Context, value: Double) {
		AppPreferences.setInt(context, value.toInt(), "CONFIGURATION_MAX_COUNT")
	}

	companion object {
		@JvmField
		val shared = MaxCountToast()
	}
}
