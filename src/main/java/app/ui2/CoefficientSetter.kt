/*
 * Writes one catalog's price coefficient under the same catalog key that CoefficientGetter reads.
 */
package app.ui2

import android.content.Context
import app.settings.AppPreferences
import com.talrerel.osmose.core.model.objects.server.Catalog

/** Stores the price coefficient of [catalog]. */
class CoefficientSetter(private val catalog: Catalog) : (Context, Double) -> Unit {
    override fun invoke(context: Context, value: Double) {
        // The value is stored as a float, so it reads back rounded to float precision.
        AppPreferences.setFloat(context, AppPreferences.catalogKey(catalog, "CATALOG_PRICE_COEFFICIENT"), value.toFloat())
    }
}
