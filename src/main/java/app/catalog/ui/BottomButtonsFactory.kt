/*
 * Builds a fresh ButtonGroupAnimator for the catalog's bottom bar on each call, looking up the bar
 * and its BACK, SEARCH and SEE_ALL buttons under the host's root view.
 */
package app.catalog.ui

import android.view.View
import app.configurator.ButtonGroupAnimator
import app.ui5.TransitionType
import com.talrerel.osmose.android.monsieurmeuble.R

internal class BottomButtonsFactory(
    private val host: CatalogResultsHolder,
) : () -> ButtonGroupAnimator<CatalogButton> {
    /**
     * Lookups happen at invoke time, so host.root must already be inflated and hold all four
     * views.
     */
    override fun invoke(): ButtonGroupAnimator<CatalogButton> =
        ButtonGroupAnimator(
            host.root.findViewById(R.id.fragment_catalog_bottom_buttons),
            TransitionType.FROM_SIDE_VERTICAL,
            TransitionType.TO_THE_BOTTOM,

            hashMapOf(
                CatalogButton.BACK to host.root.findViewById<View>(R.id.fragment_catalog_back_button),
                CatalogButton.SEARCH to host.root.findViewById<View>(R.id.fragment_catalog_search_button),
                CatalogButton.SEE_ALL to host.root.findViewById<View>(R.id.fragment_catalog_all_button),
            ),
        )
}
