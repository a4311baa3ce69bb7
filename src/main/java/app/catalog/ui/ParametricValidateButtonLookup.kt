/*
 * Looks up the parametric screen's validate button under the host's root view.
 */
package app.catalog.ui

import android.widget.Button
import com.talrerel.osmose.android.monsieurmeuble.R

internal class ParametricValidateButtonLookup(
    private val host: CatalogBaseHolder,
) : () -> Button {
    override fun invoke(): Button =
        host.root.findViewById(R.id.fragment_parametric_validate)
}
