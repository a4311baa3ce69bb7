/*
 * Returns the cached boolean stored under the price-display preference key built from the given
 * catalog.
 */
package app.ui2

import android.content.Context
import app.settings.AppPreferences
import com.talrerel.osmose.core.model.objects.server.Catalog

class CatalogImageReader(private val catalog: Catalog) : Function1<Context, Boolean> {
  public override fun invoke(context: Context): Boolean =
      AppPreferences.cachedBoolean(context,
          AppPreferences.priceDisplayKey(catalog))
}
