/*
 * Looks up the secondary home container inside the navigation holder's container view on each
 * call, or null if absent.
 */
package app.home

import android.view.View
import com.talrerel.osmose.android.monsieurmeuble.R

class SecondaryContainerFinder(
    private val homeLayout : HomeNavigationHolder,
) : () -> View? {
    override fun invoke() = homeLayout.containerView.findViewById<View>(R.id.fragment_home_secondary_container)
}
