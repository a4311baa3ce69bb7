package app.catalog.ui

import com.talrerel.osmose.android.activities.fragments.catalog.CatalogParametricDimensionsFragment

/**
 * Once the step is shown, each field shows the dimension already entered, or the furniture's
 * default for it.
 */
internal class DimensionsAttachAction(
    private val fragment: CatalogParametricDimensionsFragment,
) : (ParametricGridHolder) -> Unit {
    override fun invoke(holder: ParametricGridHolder) {
        val settings = fragment.parametricController?.parametricState?.loader
        for ((dimension, field) in holder.cachedViews) {
            field.editText.setValue(settings?.getDimension(dimension) ?: field.defaultValue)
            fragment.updateFieldState(true, field)
        }
    }
}
