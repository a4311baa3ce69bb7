/*
 * Finds the secondary home button in the navigation holder's container view on each call, typed as
 * TalrerelButton, or null if missing.
 */
package app.home

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelButton

class SecondaryButtonFinder(
    private val homeLayout : HomeNavigationHolder,
) : () -> TalrerelButton? {
    override fun invoke() = homeLayout.containerView.findViewById<TalrerelButton>(R.id.fragment_home_secondary_button)
}
