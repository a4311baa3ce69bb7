package app.ui2

import android.widget.CompoundButton
import app.settings.AppPreferences
import com.talrerel.osmose.core.model.objects.server.Catalog

/** Shows the prices of [catalog] in the app's currency or in its own, then reloads the screen. */
class AlwaysDisplaySetter(private val controller: SettingsControllerImpl, private val catalog: Catalog) : (CompoundButton, Boolean) -> Unit {
    override fun invoke(view: CompoundButton, value: Boolean) {
        AppPreferences.setBoolean(view.context, AppPreferences.catalogKey(catalog, "CATALOG_DEFAULT_CURRENCY"), value)
        controller.refreshPrivateMode()
    }
}
