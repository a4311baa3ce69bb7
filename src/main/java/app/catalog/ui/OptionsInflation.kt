package app.catalog.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogParametricDimensionsFragment
import com.talrerel.osmose.android.monsieurmeuble.R

/**
 * The options under the dimensions are only offered for the optissime furnitures; the others hide
 * them.
 */
internal class OptionsInflation(
    private val fragment: CatalogParametricDimensionsFragment,
    private val inflater: LayoutInflater,
) : (ParametricGridHolder) -> Unit {
    override fun invoke(holder: ParametricGridHolder) {
        holder.findViewById<RadioGroup>(R.id.fragment_parametric_radiogroup)?.visibility =
            if (fragment.isOptissime) View.VISIBLE else View.GONE
    }
}
