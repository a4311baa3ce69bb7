/*
 * Decides whether the bottom menu UI is used by checking a boolean resource against the chooser's
 * dark flag.
 */
package chooser.lambdas

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.Chooser_Base
import com.talrerel.osmose.android.monsieurmeuble.R

class BottomMenuEnabled(
    val base: Chooser_Base
) : () -> Boolean {
    override fun invoke(): Boolean {
        // True only when configurator_menu_bottom_ui is true and the chooser is not dark, so a
        // dark chooser always gets false.
        return base.resources.getBoolean(R.bool.configurator_menu_bottom_ui) && !base.isDark
    }
}
