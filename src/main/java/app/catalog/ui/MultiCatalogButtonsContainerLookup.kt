/*
 * Looks up the multi-catalog buttons container under the host's root view.
 */
package app.catalog.ui

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

internal class MultiCatalogButtonsContainerLookup(
    private val host: CatalogNavigationHolder,
) : () -> View {
    override fun invoke(): View =
        host.root.findViewById(R.id.multi_catalog_buttons_container)
}
