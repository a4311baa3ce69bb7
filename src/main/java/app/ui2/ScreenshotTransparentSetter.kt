package app.ui2

import android.content.Context
import android.widget.CompoundButton
import com.talrerel.osmose.core.model.configuration.ModelConfiguration
import app.settings.AppPreferences

object ScreenshotTransparentSetter : ( CompoundButton, Boolean ) -> Unit {
	override fun invoke( view: CompoundButton, value: Boolean ) {
		val context: Context = view.context
		// The engine reads the flag, the settings row the preference: both take the new value.
		AppPreferences.setBoolean( context, "SCREENSHOTATOR_OUTPUT_TRANSPARENT", value )
		ModelConfiguration.isScreenshotGeneratorTransparent = value
	}
}
