/*
 * Stores a value as the SCREENSHOTATOR_OUTPUT_HEIGHT int preference; toInt() truncates, so 720.9
 * stores 720.
 */
package app.ui2

import android.content.Context
import app.settings.AppPreferences

object ScreenshotHeightSetter : ( Context, Double ) -> Unit {
	override fun invoke( context: Context, value: Double ) {
		AppPreferences.setInt( context, value.toInt(), "SCREENSHOTATOR_OUTPUT_HEIGHT" )
	}
}
