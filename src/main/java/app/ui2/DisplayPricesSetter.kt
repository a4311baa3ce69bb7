package app.ui2

import android.widget.CompoundButton
import app.settings.AppPreferences
import com.talrerel.osmose.core.model.objects.server.Catalog

/** Shows or hides the prices of [catalog], then reloads the screen. */
class DisplayPricesSetter(private val controller: SettingsControllerImpl, private val catalog: Catalog) : (CompoundButton, Boolean) -> Unit {
    override fun invoke(view: CompoundButton, value: Boolean) {
        AppPreferences.setBoolean(view.context, AppPreferences.priceDisplayKey(catalog), value)
        controller.refreshPrivateMode()
    }
}
