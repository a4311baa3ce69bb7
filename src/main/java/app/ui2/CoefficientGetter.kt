/*
 * Reads one catalog's price coefficient, a float preference stored under a key built from that
 * catalog.
 */
package app.ui2

import android.content.Context
import app.settings.AppPreferences
import com.talrerel.osmose.core.model.objects.server.Catalog

/** Reads the price coefficient of [catalog]. */
class CoefficientGetter(private val catalog: Catalog) : (Context) -> Double {
    /**
     * Widened from float to Double.
     */
    override fun invoke(context: Context): Double =
        AppPreferences.cachedFloat(context, AppPreferences.catalogKey(catalog, "CATALOG_PRICE_COEFFICIENT")).toDouble()
}
