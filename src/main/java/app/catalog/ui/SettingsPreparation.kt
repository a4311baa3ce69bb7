package app.catalog.ui

import com.talrerel.osmose.core.model.enums.furniture.ParametricType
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
        // The steps shown tell the layout: the optissime one or the classic one.
        settings.parametricType = if (fragment.isOptissime) ParametricType.OPTIMUM_OPTISSIME else ParametricType.OPTIMUM_CLASSIC
        for ((dimension, field) in holder.cachedViews) {
            PriceValidator.storeDecimal(settings, dimension, field, null)
        }
    }
}
