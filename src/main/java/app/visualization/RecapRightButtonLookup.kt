/*
 * Looks up the recap right button in the host section fragment's root view each time it is
 * invoked.
 */
package app.visualization

import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.android.util.views.TalrerelButton

class RecapRightButtonLookup(private val host: SectionFragment) :
    () -> TalrerelButton {
    override fun invoke(): TalrerelButton =
        host.root.findViewById(R.id.fragment_recap_right_button)
}
