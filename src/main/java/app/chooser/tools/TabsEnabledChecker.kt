/*
 * Reports tabs as enabled only outside fullscreen and only when the display_part_chooser_tabs
 * resource flag is true.
 */
package app.chooser.tools

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.Chooser_Container
import com.talrerel.osmose.android.monsieurmeuble.R

class TabsEnabledChecker(private val container: Chooser_Container) :
    () -> Boolean {
    override fun invoke(): Boolean =
        !container.isFullscreen && container.resources.getBoolean(R.bool.display_part_chooser_tabs)
}
