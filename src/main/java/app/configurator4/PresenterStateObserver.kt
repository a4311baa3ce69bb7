package app.configurator4

import app.loading.ConfigurationSelection
import app.toolbox.PanelKind
import app.util3.modeToResourceId
import app.visualization.ArFragment
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d
import com.talrerel.osmose.core.model.objects.runtime.Project

/** Tells the presenter's listeners about the changes of its state store. */
class PresenterStateObserver(private val presenter: ConfiguratorPresenter) {
    fun onModeChanged(mode: Mode3d) {
        presenter.notifyCameraActionListeners()
        // The 3D view of each configurator screen switches to the scene of the new mode; once it is
        // up, the presenter sets the scene up for that mode (setupScene).
        for (screen in presenter.listeners.uiListeners) {
            if (screen is VisualizationMainFragment) {
                (screen.childFragmentManager.findFragmentById(R.id.fragment_visualization_3d) as? ArFragment)?.showDialog(modeToResourceId(mode))
            }
        }
    }

    /** The shown state changed (a load applied, the selection): the screens' project panels and top bar follow it. */
    fun onProjectChanged(selection: ConfigurationSelection) {
        presenter.notifyRenderListeners()
        // The buttons that follow the furniture shown (its videos, datasheet, shades...) and the project's
        // (its save, once saved for the user) take their state.
        for (screen in presenter.listeners.uiListeners) {
            if (screen is VisualizationMainFragment) screen.showPanels(listOf(PanelKind.CONFIGURATION, PanelKind.PROJECT))
        }
        presenter.toolboxController.postAction(app.toolbox.ProjectMultiselectOp(presenter.toolboxController, false))
    }

    /**
     * Configurations of [project] were added, [changed] (their transformations) or removed (all of
     * them when [totalChange]); the scene is drawn again.
     */
    fun onProjectChanged(
        project: Project, reloaded: Boolean, added: Collection<*>, changed: Collection<*>,
        removed: Collection<*>, totalChange: Boolean
    ) {
        presenter.notifyRenderListeners()
    }
}
