package app.ui2

import android.content.Context
import android.widget.CompoundButton
import app.context.AppContext
import app.settings.AppPreferences

object ScreenshotTransparentSetter : ( CompoundButton, Boolean ) -> Unit {
	override fun invoke( view: CompoundButton, value: Boolean ) {
		val context: Context = view.context
		// The refresh runs after the write so it sees the new value.
		AppPreferences.setBoolean( context, "SCREENSHOTATOR_OUTPUT_TRANSPARENT", value )
		AppContext.refresh()
	}
}
