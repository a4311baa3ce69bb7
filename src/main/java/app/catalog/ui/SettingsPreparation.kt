package app.catalog.ui

import com.talrerel.osmose.android.activities.fragments.catalog.CatalogParametricDimensionsFragment

/**
 * Stores the typed dimensions in the parametric settings before they are checked: a value outside
 * its field's range is dropped, so the check reports that dimension as missing.
 */
internal class SettingsPreparation(
    private val fragment: CatalogParametricDimensionsFragment,
) : (ParametricGridHolder) -> Unit {
    override fun invoke(holder: ParametricGridHolder) {
        val settings = fragment.parametricController?.parametricState?.loader ?: return
        for ((dimension, field) in holder.cachedViews) {
            PriceValidator.storeDecimal(settings, dimension, field, null)
        }
    }
}
