package app.visualization

import app.toolbox.GetBooleanStateOp
import app.context.AppContext
import buttons.RunnableAction
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment
import app.ui5.DisplayStyle
import app.ui5.HelpStepFactory
import common.ItemDescriptor
import app.configurator4.ConfiguratorPresenter

/**
 * Runs the help step that follows the selected item, or dispatches a state query when no further
 * step is found.
 */
class ButtonTapLambda(
    private val host: VisualizationMainFragment,
    private val selectedItem: ItemDescriptor?,
) : (VisualizationView) -> Unit {

    override fun invoke(visualizationView: VisualizationView) {
        // With no selection the index is taken as -1, so the search starts at step 0.
        val currentHelpStep = (selectedItem?.index ?: -1) + 1
        val nextItem =
            HelpStepFactory.instance.findStep(
                visualizationView.viewContext,
                currentHelpStep,
                HelpStepCondition(visualizationView),
            )
        if (nextItem != null) {
            val helpRunnable = androidx.media3.common.util.e(8, visualizationView, host, nextItem)
            val helpStep = nextItem.helpStep
            when (helpStep.displayStyle) {
                DisplayStyle.BUTTON -> {
                    val buttonContainer = visualizationView.getButtonContainer()
                    val controlsScreen = helpStep.controlsScreen!!
                    val buttonState = visualizationView.buttonState
                    val buttonItem = buttonState.buttonItems[controlsScreen]
                    if (buttonItem == null) {
                        helpRunnable.run()
                    } else {
                        val group = buttonState.groups[buttonItem.group]
                        // A shown but closed group is opened first and the help runs once the
                        // toggle finishes, so the buttons are not collapsed.
                        if (group != null && group.isShown && !group.isOpen) {
                            buttonState.toggleMainButton(buttonContainer, group.id, true, RunnableAction(helpRunnable))
                            return
                        }
                        helpRunnable.run()
                        // Keeps an already open group expanded; every other button case collapses
                        // the buttons.
                        if (group != null && group.isShown && group.isOpen) {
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
