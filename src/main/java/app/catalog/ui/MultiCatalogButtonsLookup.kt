/*
 * Looks up the multi-catalog buttons LinearLayout under the host's root view.
 */
package app.catalog.ui

import android.widget.LinearLayout
import com.talrerel.osmose.android.monsieurmeuble.R

internal class MultiCatalogButtonsLookup(
    private val host: CatalogNavigationHolder,
) : () -> LinearLayout {
    override fun invoke(): LinearLayout =
        host.root.findViewById(R.id.multi_catalog_buttons)
}
