/*
 * Reports whether the bottom menu layout applies. This is true only when the bottom-UI flag is set
 * and the centered-choosers flag is clear, and both are read from resources on each call.
 */
package app.ui.chooser2

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.Chooser_Base
import com.talrerel.osmose.android.monsieurmeuble.R

class BottomUiChecker(
    private val chooser: Chooser_Base
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return chooser.resources.getBoolean(R.bool.configurator_menu_bottom_ui) &&
            !chooser.resources.getBoolean(R.bool.center_part_choosers)
    }
}
