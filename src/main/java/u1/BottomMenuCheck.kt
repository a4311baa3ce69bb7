/*
 * Returns true only when the bottom-menu resource flag is set and the categories object does not
 * report fullscreen, checked again on every call.
 */
package u1

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.categories.ChooserCategories_Base
import com.talrerel.osmose.android.monsieurmeuble.R

class BottomMenuCheck(
    private val categories: ChooserCategories_Base
) : () -> Boolean {
    override fun invoke(): Boolean {
        return categories.resources.getBoolean(R.bool.configurator_menu_bottom_ui)
                && !categories.isFullscreen()
    }
}
