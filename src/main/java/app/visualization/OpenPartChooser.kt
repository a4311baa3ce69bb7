/*
 * Opens the part chooser in the right toolbox container for a toolbox request, or passes the
 * request to a chooser that already exists.
 */
package app.visualization

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.toolbox.ToolboxRequest
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.Chooser_Container
import com.talrerel.osmose.android.monsieurmeuble.R

class OpenPartChooser(private val target: ToolboxRequest) : (VisualizationView, FragmentManager) -> Unit {
    override fun invoke(view: VisualizationView, fragmentManager: FragmentManager) {
        // Without POIs the tag lookup is skipped, so a new chooser always replaces whatever fills
        // the container. With POIs, a chooser found by tag is reused.
        val fragment =
            if (!target.usesPois) null
            else fragmentManager.findFragmentByTag("PartChooserFragmentTag")
        if (fragment == null) {
            // The request is stored as a serializable argument under ToolChooserTargetKey in the
            // new fragment's arguments.
            val bundle = Bundle().also { it.putSerializable("ToolChooserTargetKey", target) }
            val transaction = view.createAnimatedTransaction(fragmentManager, false)
                .replace(
                    R.id.visualization_toolbox_right_container,
                    Chooser_Container().also { it.arguments = bundle },
                    "PartChooserFragmentTag"
                )
            // commitNow places the chooser before invoke returns, so a later call with POIs can
            // find it by tag.
            transaction.commitNow()
        } else {
            (fragment as Chooser_Container)
                .setConfigurationTarget(target)
        }
    }
}
