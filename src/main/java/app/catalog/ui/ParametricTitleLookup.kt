/*
 * Looks up the parametric screen's title TextView under the host's root view.
 */
package app.catalog.ui

import android.widget.TextView
import com.talrerel.osmose.android.monsieurmeuble.R

internal class ParametricTitleLookup(
    private val host: CatalogBaseHolder,
) : () -> TextView {
    override fun invoke(): TextView =
        host.root.findViewById(R.id.fragment_parametric_title)
}
