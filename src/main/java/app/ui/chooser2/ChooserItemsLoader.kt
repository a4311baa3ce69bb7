/*
 * Fills the configurable-targets list with one view binder per target and picks the target list by
 * the configuration's tab type. Accessories show non-shade targets, shades show shade targets, and
 * any other tab shows all configurable targets. The loading view is hidden only after the items
 * have been set.
 */
package app.ui.chooser2

import app.chooser.sections.ConfigurableTargetViewBinder
import app.adapter.BaseItemAdapter
import com.talrerel.osmose.core.model.objects.runtime.configuration.ConfigurableTarget
import tabs.ChooserTabType
import app.ui2.ChooserController
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.ChooserConfigurableTargets

internal class ChooserItemsLoader(
    private val targets: ChooserConfigurableTargets
) : Function1<ChooserItemViewHolder, Unit> {
    override fun invoke(holder: ChooserItemViewHolder) {
        val controller = targets.chooserController as ChooserController?
        val targetLists = controller?.chooserData?.targetsHolder
        val items = when {
            // If there is no controller, no data or no targets holder, the call ends early and the
            // loading view stays as it is.
            targetLists == null -> return
            targets.configuration.tabType == ChooserTabType.ACCESSORIES -> {
                targetLists.nonShadeTargets
            }
            targets.configuration.tabType == ChooserTabType.SHADES -> {
                targetLists.shadeTargets
            }
            else -> {
                targetLists.configurableTargets
            }
        }

        // Without controller14 nothing is set or hidden. Inside this block, controller is
        // controller14, which shadows the ChooserController above, and each item must be a
        // ConfigurableTarget or the cast throws ClassCastException.
        targets.controller14?.also { controller ->
            items.map { ConfigurableTargetViewBinder(controller, it as ConfigurableTarget) }
                .toList()
                .let { BaseItemAdapter.setItems(controller, it) }
            holder.loadingView.scheduleHide()
        }
    }
}
