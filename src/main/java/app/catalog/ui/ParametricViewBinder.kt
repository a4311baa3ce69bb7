package app.catalog.ui

import com.talrerel.osmose.android.activities.fragments.catalog.CatalogParametricBaseFragment

/**
 * Fills the parametric header and button from the fragment and wires the button click.
 */
internal class ParametricViewBinder(private val fragment: CatalogParametricBaseFragment) :
    (CatalogBaseHolder) -> Unit {
    override fun invoke(host: CatalogBaseHolder) {
        host.header.text = fragment.header
        host.button.text = fragment.buttonLabel
        host.button.setOnClickListener {
            // The current product is read when the button is clicked, not when the view is bound.
            fragment._parametricController.parametricAction(fragment._currentProduct)
        }
    }
}
