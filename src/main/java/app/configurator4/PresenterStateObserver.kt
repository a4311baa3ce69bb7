package app.configurator4

import app.loading.ConfigurationSelection
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d
import com.talrerel.osmose.core.model.objects.runtime.Project

/** Tells the presenter's listeners about the changes of its state store. */
class PresenterStateObserver(private val presenter: ConfiguratorPresenter) {
    fun onModeChanged(mode: Mode3d) {
        presenter.notifyCameraActionListeners()
    }

    fun onProjectChanged(selection: ConfigurationSelection) {
        presenter.notifyRenderListeners()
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
