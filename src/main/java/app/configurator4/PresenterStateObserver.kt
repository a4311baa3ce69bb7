package app.configurator4

import app.loading.ConfigurationSelection
import app.toolbox.PanelKind
import app.visualization.ArFragment
import app.visualization.VisualizationRunnable
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment
import com.talrerel.osmose.android.monsieurmeuble.R
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d
import com.talrerel.osmose.core.model.objects.runtime.Project
import visualization.ClickAction

/** Tells the presenter's listeners about the changes of its state store. */
class PresenterStateObserver(private val presenter: ConfiguratorPresenter) {
    fun onModeChanged(mode: Mode3d) {
        presenter.notifyCameraActionListeners()
        // The 3D view of each configurator screen takes the new mode (VisualizationRunnable): it switches
        // to the mode's scene, starting or stopping the AR session with the camera; once the scene is up,
        // the presenter sets it up for that mode (setupScene).
        for (screen in presenter.listeners.uiListeners) {
            if (screen is VisualizationMainFragment) {
                (screen.childFragmentManager.findFragmentById(R.id.fragment_visualization_3d) as? ArFragment)?.let { VisualizationRunnable(it, 2).run() }
            }
        }
    }

    /** The help's state is hidden (the end of its tour, a new 3D mode): each screen's help popup closes as its own close does. */
    fun onHelpHidden() {
        for (screen in presenter.listeners.fragments) screen.view?.let(ClickAction(screen, 0)::onClick)
    }

    /** The shown state changed (a load applied, the selection): the screens' project panels and top bar follow it. */
    fun onProjectChanged(selection: ConfigurationSelection) {
        presenter.notifyRenderListeners()
        // The buttons that follow the furniture shown (its bookmark, videos, datasheet, shades...) and the project's
        // (its save, once saved for the user) take their state, and the view state (the AR help) follows
        // it again after a reload.
        for (screen in presenter.listeners.uiListeners) {
            if (screen is VisualizationMainFragment) screen.showPanels(listOf(PanelKind.BOOKMARKS, PanelKind.CONFIGURATION, PanelKind.PROJECT), true)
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
