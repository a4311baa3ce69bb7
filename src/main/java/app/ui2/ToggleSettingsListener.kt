/*
 * A switch listener that writes its new checked value to every key ScreenPreferences.keys()
 * returns, setting all those preferences together.
 */
package app.ui2

import android.content.Context
import android.widget.CompoundButton
import app.screenprefs.ScreenPreferences
import app.settings.AppPreferences

object ToggleSettingsListener : ( CompoundButton, Boolean ) -> Unit {
	override fun invoke( view: CompoundButton, value: Boolean ) {
		val context: Context = view.context
		ScreenPreferences.keys().forEach { AppPreferences.setBoolean( context, it, value ) }
	}
}
