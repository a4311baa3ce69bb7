/*
 * Reacts to a configuration change. It closes the toolbox when the toolbox asks to close on
 * furniture change and the given configuration is not selected. It then shows the bookmarks and
 * configuration panels again, refreshes the album furniture, and closes the controller when the
 * session is on the given configuration.
 */
package app.toolbox

import app.configurator4.ConfiguratorPresenter
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment

internal class CloseConfigOp(
    private val controller: ToolboxPresenter,
    val configuration: Configuration?
) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(presenter: ConfiguratorPresenter) {
        val needToClose = controller.toolbox.closeOnFurnitureChange
        if (needToClose && !controller.isConfigurationSelected(configuration)) {
            controller.openToolbox(ToolboxType.NO_TOOLBOX)
        }
        for (fragment in presenter.listeners.fragments) {
            (fragment as VisualizationMainFragment).showPanels(listOf(PanelKind.BOOKMARKS, PanelKind.CONFIGURATION))
            // This runs once per fragment, so with no listening fragments the default toolbox
            // state is not restored.
            controller.updateToolboxStateDefault()
        }
        controller.updateAlbumFurniture(presenter)
        configuration?.let {
            presenter.projectStateStore.selection.session?.run {
                if (configurationId == it.instanceId()) {
                    controller.close(false)
                }
            }
        }
    }
}
