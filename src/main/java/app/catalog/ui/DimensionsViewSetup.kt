package app.catalog.ui

import android.view.LayoutInflater
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogParametricDimensionsFragment

/**
 * Builds the dimension fields and the options of the step once its view is bound.
 */
internal class DimensionsViewSetup(
    private val fragment: CatalogParametricDimensionsFragment,
    private val inflater: LayoutInflater,
) : (ParametricGridHolder) -> Unit {
    override fun invoke(holder: ParametricGridHolder) {
        fragment.inflateFields(inflater)
        fragment.inflateOptions(inflater)
    }
}
