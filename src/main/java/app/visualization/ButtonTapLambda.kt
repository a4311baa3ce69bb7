/*
 * Moves the help tour to the step after selectedItem and shows its intro on the visualization
 * view. For a BUTTON step whose button sits in a visible, closed group, the group is opened and
 * the intro runs when the toggle finishes; a visible, open group shows the intro and stays open.
 * Every other case shows the intro and collapses the buttons. With no next step, GetBooleanStateOp
 * is dispatched to the toolbox.
 */
package app.visualization

import app.toolbox.GetBooleanStateOp
import app.context.AppContext
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment
import app.ui5.HelpStep
import app.ui5.HelpStepFactory
import app.ui5.HelpStepType
import app.configurator4.ConfiguratorPresenter

class ButtonTapLambda(
    private val host: VisualizationMainFragment,
    private val selectedItem: HelpStep?,
) : (VisualizationView) -> Unit {

    override fun invoke(visualizationView: VisualizationView) {
        // With no selected step the index is -1 + 1 = 0, the first step; after step 2 it is 3.
        val currentHelpStep = (selectedItem?.index ?: -1) + 1
        val nextItem =
            HelpStepFactory.instance[
                visualizationView.context,
                currentHelpStep,
                CollectButtonItemsAction(visualizationView),
            ]
        if (nextItem != null) {
            val helpRunnable = Runnable { VisualizationMainFragment.showStepIntro(host, nextItem) }
            val helpStep = nextItem.media
            when (helpStep.type) {
                HelpStepType.BUTTON -> {
                    val buttonContainer = visualizationView.buttonContainers
                    // A BUTTON step must carry a payload naming its button.
                    val controlsScreen = helpStep.payload!!
                    val buttonState = visualizationView.buttonState
                    val buttonItem = buttonState.buttons[controlsScreen]
                    // A button not in buttonState shows the intro at once and then falls through
                    // to collapse.
                    if (buttonItem == null) {
                        helpRunnable.run()
                    } else {
                        val group = buttonState.buttonGroups[buttonItem.section]
                        if (group != null && group.item.visible && !group.isOpen) {
                            buttonState.toggleMainButton(buttonContainer, controlsScreen, true, helpRunnable::run)
                            return
                        }
                        helpRunnable.run()
                        // Only a visible, open group stays open; the other cases reach
                        // collapseButtons.
                        if (group != null && group.item.visible && group.isOpen) {
                            return
                        }
                    }
                    visualizationView.collapseButtons()
                }
                else -> {
                    visualizationView.collapseButtons()
                    helpRunnable.run()
                }
            }
        } else {
            (AppContext.presenter<ConfiguratorPresenter>()).toolboxController.dispatch(GetBooleanStateOp)
        }
    }
}
