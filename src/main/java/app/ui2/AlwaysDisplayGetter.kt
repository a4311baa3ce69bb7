package app.ui2

import android.content.Context
import app.settings.AppPreferences
import com.talrerel.osmose.core.model.objects.server.Catalog

/** On when the prices of [catalog] are shown in the app's currency. */
class AlwaysDisplayGetter(private val catalog: Catalog) : (Context) -> Boolean {
    override fun invoke(context: Context): Boolean =
        AppPreferences.cachedBoolean(context, AppPreferences.catalogKey(catalog, "CATALOG_DEFAULT_CURRENCY"))
}
