package app.catalog.ui

import android.view.LayoutInflater
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogParametricDimensionsFragment

/**
 * Rebuilds the dimension inputs of the parametric step: one field for each required dimension, in
 * the order the step asks for them.
 */
internal class FieldsInflation(
    private val fragment: CatalogParametricDimensionsFragment,
    private val inflater: LayoutInflater,
) : (ParametricGridHolder) -> Unit {
    override fun invoke(holder: ParametricGridHolder) {
        holder.gridLayout.removeAllViews()
        holder.reset()
        for (dimension in fragment.getRequiredFields()) {
            fragment.addDimensionField(inflater, dimension)
        }
    }
}
