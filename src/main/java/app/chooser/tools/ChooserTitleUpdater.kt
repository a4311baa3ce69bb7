/*
 * Shows the current tab config's filter key above the sheet. The view expands when a key appears
 * and collapses when it is gone. pendingRefresh holds the last shown state, so the height
 * animation runs only on a change.
 */
package app.chooser.tools

import app.ui5.TransitionType
import app.ui5.ViewAnimator
import app.ui5.ViewAnimations
import app.ui5.ViewUtils
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.Chooser_Container

internal class ChooserTitleUpdater(private val container: Chooser_Container) : (ChooserViewHolder) -> Unit {
    override fun invoke(sheet: ChooserViewHolder) {
        val title = container.currentTabConfig?.filterKey
        val show = title != null

        if (sheet.pendingRefresh != show) {
            if (show)
                // The old text is cleared before expanding; the new title is set after the
                // animation starts.
                sheet.topSelectionViewLazy.value.text = null
            ViewAnimations.createAnimation(
                sheet.topSelectionViewLazy.value,
                if (show) TransitionType.EXPAND_HEIGHT else TransitionType.COLLAPSE_HEIGHT
            ).start()

            sheet.pendingRefresh = show
        }
        if (show) ViewUtils.setText(sheet.topSelectionViewLazy.value, title)
    }
}
