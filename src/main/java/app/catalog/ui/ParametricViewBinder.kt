package app.catalog.ui

import com.talrerel.osmose.android.activities.fragments.catalog.CatalogParametricBaseFragment

/**
 * Fills the parametric header and button from the fragment and wires the button click.
 */
internal class ParametricViewBinder(private val fragment: CatalogParametricBaseFragment<*>) :
    (CatalogBaseHolder) -> Unit {
    override fun invoke(host: CatalogBaseHolder) {
        host.toolbar.value.text = fragment.getHeader()
        host.bottomBar.value.text = fragment.getButtonLabel()
        // The step moves on only once every value it requires is set and in range.
        host.bottomBar.value.setOnClickListener {
            if (fragment.validate()) fragment.applyValues()
        }
    }
}
