/*
 * Decides what a back press does, trying one step after another and returning true as soon as one
 * step acts. First comes a pending visualization animation, then a forced hide of the displayed
 * element, then the point of information, then the open toolbox, and finally fragment extraction.
 * Every UI listener is cast to VisualizationMainFragment, so any other listener type throws
 * ClassCastException. It returns false when no step applied.
 */
package app.toolbox

import app.configurator4.ConfiguratorPresenter
import app.configurator5.HideDisplayedAction
import app.visualization.AnimateAndShowAction
import app.visualization.ExtractFragmentAction
import app.visualization.ResetAnimationFlagAction
import app.visualization.ReturnFalseSupplier
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment

/**
 * Checks the state of the editor and its panels, then sets the toolbox to the right value to
 * respond to the back event.
 *
 * @param closeOnBack whether closing is forced
 * @param types the toolbox types that are not closed
 */
class HandleBackOp(
    private val closeOnBack: Boolean,
    private val controller: ToolboxPresenter,
    private val types: Array<ToolboxType>,
    private val animated: Boolean,
) : (ConfiguratorPresenter) -> Boolean {
    override fun invoke(presenter: ConfiguratorPresenter): Boolean {
        // Fragments reached before the first flagged one are reset to their default view. The
        // flagged one gets the animation, and the loop stops there.
        for (preview in presenter.listeners.uiListeners) {
            val fragment = preview as VisualizationMainFragment
            val visualizationPresenter = fragment.presenter
            if (visualizationPresenter.flag) {
                visualizationPresenter.fragment.runWithDefault(
                    ResetAnimationFlagAction(visualizationPresenter),
                    AnimateAndShowAction(
                        visualizationPresenter,
                        visualizationPresenter.fragment,
                    ),
                )
                return true
            } else {
                fragment.showDefaultView()
            }
        }
        if (closeOnBack) {
            val callResult =
                presenter.state.dispatch(HideDisplayedAction)
            // The comparison with true also treats a null dispatch result as not handled.
            if (callResult == true) {
                return true
            }
        }

        if (controller.pointOfInformation != null) {
            controller.pointOfInformation = null
            return true
        }

        // NO_TOOLBOX is added to the kept types so that an empty toolbox is never "closed" again.
        val typesFiltered = mutableListOf(*types)
        typesFiltered.add(ToolboxType.NO_TOOLBOX)
        val currentToolbox = controller.toolbox
        if (!typesFiltered.contains(currentToolbox)) {
            // For example, SETTINGS has closeOnInternalEmptyClic false and closes only when
            // closeOnBack is set, while CONFIGURATION keeps the default true and closes on any
            // back.
            if (closeOnBack || currentToolbox.closeOnInternalEmptyClic) {
                controller.changeToolbox(presenter, ToolboxType.NO_TOOLBOX, animated)
                return true
            }
        }

        if (closeOnBack) {
            for (preview in presenter.listeners.uiListeners) {
                val fragment = preview as VisualizationMainFragment
                if (fragment.callOrDefault(ReturnFalseSupplier, ExtractFragmentAction) as Boolean) {
                    return true
                }
            }
        }

        return false
    }
}
