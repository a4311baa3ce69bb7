package app.configurator4

import app.loading.ConfigurationSelection
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d

/** Tells the presenter's listeners about the changes of its state store. */
class PresenterStateObserver(private val presenter: ConfiguratorPresenter) {
    fun onModeChanged(mode: Mode3d) {
        presenter.notifyCameraActionListeners()
    }

    fun onProjectChanged(selection: ConfigurationSelection) {
        presenter.notifyRenderListeners()
    }
}
