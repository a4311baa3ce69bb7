package app.catalog.ui

import android.view.View
import app.configurator.ButtonGroupAnimator
import app.ui5.TransitionType
import com.talrerel.osmose.android.monsieurmeuble.R

/**
 * Builds the animator for the catalog's bottom back, search and see-all buttons.
 */
internal class BottomButtonsFactory(
    private val host: CatalogResultsHolder,
) : () -> ButtonGroupAnimator {
    override fun invoke(): ButtonGroupAnimator =
        ButtonGroupAnimator(
            container = host.root.findViewById(R.id.fragment_catalog_bottom_buttons),
            inAnimationType = TransitionType.FROM_SIDE_VERTICAL,
            outAnimationType = TransitionType.TO_THE_BOTTOM,

            buttons = hashMapOf(
                CatalogBottomButton.BACK to host.root.findViewById<View>(R.id.fragment_catalog_back_button),
                CatalogBottomButton.SEARCH to host.root.findViewById<View>(R.id.fragment_catalog_search_button),
                CatalogBottomButton.SEE_ALL to host.root.findViewById<View>(R.id.fragment_catalog_all_button),
            ),
        )
}
