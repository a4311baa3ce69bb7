package app.toolbox

import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment

import app.configurator4.ConfiguratorPresenter
import app.context.AppContext

/**
 * Shows the [PanelKind.PROJECT] and [PanelKind.MULTISELECTION] panels on every configurator
 * view, optionally resetting the toolbox first.
 */
class ProjectMultiselectOp(
    private val controller: ToolboxPresenter,
    private val reset: Boolean
) :
    (ConfiguratorPresenter) -> Unit {
    override fun invoke(presenter: ConfiguratorPresenter) {
        if (reset) {
            val currentToolbox = controller.toolbox
            // The toolbox is closed first so that only a saved project reopens the recap.
            controller.openToolbox(ToolboxType.NO_TOOLBOX)

            // Keeps the recap open when the current project is saved for the user.
            if (currentToolbox == ToolboxType.RECAP) {
                // Reads the state from the application context rather than from the given
                // presenter.
                val projectState = (AppContext.presenter<ConfiguratorPresenter>()).projectStateStore
                val currentProjectSaved: Boolean =
                    projectState.configurationSelection.project.isSavedForUser

                if (currentProjectSaved) {
                    controller.openToolbox(ToolboxType.RECAP)
                }
            }
        }
        for (preview in presenter.listeners.uiListeners) {
            (preview as VisualizationMainFragment).showPanels(
                listOf(PanelKind.PROJECT, PanelKind.MULTISELECTION),
            )
            // The default toolbox state is reset once per view after its panels are shown.
            controller.updateToolboxStateDefault()
        }
    }
}
