/*
 * Reports, on each call, the auto_scroll_to_selected_part boolean resource, read through the
 * chooser's resources and not cached.
 */
package chooser.lambdas

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.Chooser_Base
import com.talrerel.osmose.android.monsieurmeuble.R

class AutoScrollEnabled(
    val base: Chooser_Base
) : () -> Boolean {
    override fun invoke(): Boolean =
        base.resources.getBoolean(R.bool.auto_scroll_to_selected_part)
}
