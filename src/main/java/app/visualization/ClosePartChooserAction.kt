/*
 * Finds the part chooser fragment by its tag and, only when one is attached, has it try to apply
 * its target.
 */
package app.visualization

import androidx.fragment.app.FragmentManager
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.Chooser_Container

object ClosePartChooserAction : (VisualizationView, FragmentManager) -> Unit {
    override fun invoke(view: VisualizationView, manager: FragmentManager) {
        (manager.findFragmentByTag("PartChooserFragmentTag") as Chooser_Container?)?.run {
            tryApplyTarget()
        }
    }
}
