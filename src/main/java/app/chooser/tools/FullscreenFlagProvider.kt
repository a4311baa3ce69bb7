/*
 * Reads enable_part_chooser_fullscreen from the container's resources on each call, so the answer
 * follows the current resource configuration.
 */
package app.chooser.tools

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.Chooser_Container
import com.talrerel.osmose.android.monsieurmeuble.R

internal class FullscreenFlagProvider(
    private val container: Chooser_Container,
) : () -> Boolean {
    override fun invoke(): Boolean =
        container.resources.getBoolean(
            R.bool.enable_part_chooser_fullscreen,
        )
}
