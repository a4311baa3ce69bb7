/*
 * Opens the video list for the configuration's furniture. A new ToolVideos fragment gets normal
 * drawer navigation arguments plus the furniture id under VideoListFurnitureKey. It is then added
 * through the visualization's animated transaction to the right toolbox container, tagged
 * tool_videos_fragment_tag. commitNow makes it attached before returning.
 */
package app.visualization

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.screen.DrawerMode
import app.screen.FragmentUtils
import com.talrerel.osmose.android.activities.fragments.visualization.ToolVideos
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.objects.runtime.Configuration

internal class ToolVideosFragmentOperation(
    private val configuration: Configuration
) : (VisualizationView, FragmentManager) -> Unit {
    override fun invoke(visualizationView: VisualizationView, manager: FragmentManager) {
        val id = configuration.furniture().id()
        val fragment = ToolVideos()
        val argument = Bundle()
        FragmentUtils.setNavigationArguments(argument, DrawerMode.NORMAL, null)
        argument.putLong("VideoListFurnitureKey", id)
        // Arguments are set before the transaction adds the fragment.
        fragment.arguments = argument
        visualizationView.createAnimatedTransaction(manager, false)
            .add(
                R.id.visualization_toolbox_right_container,
                fragment,
                "tool_videos_fragment_tag"
            )
            .commitNow()

    }
}
