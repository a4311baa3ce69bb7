/*
 * Reads activate_part_chooser_threetabs from the container's resources on each call.
 * ChooserLayoutApplier's threeTabs value comes from display_part_chooser_tabs instead.
 */
package app.chooser.tools

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.Chooser_Container
import com.talrerel.osmose.android.monsieurmeuble.R

internal class ThreeTabsFlagProvider(
    private val container: Chooser_Container,
) : () -> Boolean {
    override fun invoke(): Boolean =
        container.resources.getBoolean(
            R.bool.activate_part_chooser_threetabs,
        )
}
