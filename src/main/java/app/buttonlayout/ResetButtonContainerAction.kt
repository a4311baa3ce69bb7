package app.buttonlayout

import com.talrerel.osmose.android.util.views.layouts.TalrerelButtonContainer

/** Clears the container's help state if [helpOverlayItem] is the help item currently set. */
class ResetButtonContainerAction(
    private val container: TalrerelButtonContainer,
    private val helpOverlayItem: HelpOverlayItem?,
) : () -> Unit {
    override fun invoke() {
        // The null check keeps a null helpOverlayItem from clearing a container that has no help
        // item.
        if (container.mHelpItem != null && container.mHelpItem == helpOverlayItem) {
            // Constraints are reset before the help item and its views are dropped.
            container.constraints.reset()
            container.mHelpItem = null
            container.bigHelpView = null
            container.mHelper = null
        }
    }
}
