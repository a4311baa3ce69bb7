/*
 * Selects the container's shades tab when its tab state is in BOTH mode; a null tab state or any
 * other mode leaves the tabs untouched.
 */
package app.chooser.tools

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.Chooser_Container
import app.configurator4.ChooserMode

internal class ChooserBothModeHandler(private val container: Chooser_Container) : (ChooserViewHolder) -> Unit {
    override fun invoke(sheet: ChooserViewHolder) {
        if ((container.tabState?.chooserMode == ChooserMode.BOTH))
            container.selectShadesTab()
    }
}
