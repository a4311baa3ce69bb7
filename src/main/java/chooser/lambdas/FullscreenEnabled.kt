/*
 * Reports, on each call, whether the part chooser may go fullscreen, from the
 * enable_part_chooser_fullscreen boolean resource.
 */
package chooser.lambdas

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.Chooser_Base
import com.talrerel.osmose.android.monsieurmeuble.R

class FullscreenEnabled(
    val base: Chooser_Base
) : () -> Boolean {
    override fun invoke(): Boolean =
        base.resources.getBoolean(R.bool.enable_part_chooser_fullscreen)
}
