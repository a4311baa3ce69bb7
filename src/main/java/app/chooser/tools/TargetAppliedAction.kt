package app.chooser.tools

import app.toolbox.ToolboxRequest
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.Chooser_Container

/**
 * Run once the chooser's view is started after a target change: a target configured in the app
 * has its data registered, with a refresh of the choosers.
 */
internal class TargetAppliedAction(
    private val container: Chooser_Container,
    private val target: ToolboxRequest,
) : (ChooserViewHolder) -> Unit {
    override fun invoke(sheet: ChooserViewHolder) {
        if (target.targetType.usesInAppConfig) {
            container.registerTargetData(target, true)
        }
    }
}
