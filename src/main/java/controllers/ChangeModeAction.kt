package controllers

import app.configurator4.ConfiguratorPresenter
import app.configurator5.ConfiguratorModel
import app.configurator5.DisplayState
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d

/**
 * Runs before the store takes the new 3D [mode]: the scene of the old mode stops being shown, and
 * unless a state waits for this mode or is still fetching its data (it is loaded when the data
 * comes), the loader has nothing displayed until the new scene is set up.
 */
class ChangeModeAction(
    private val loader: ConfiguratorModel,
    private val mode: Mode3d,
) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(presenter: ConfiguratorPresenter) {
        presenter.projectStateStore.setDisplayState(DisplayState.HIDDEN)
        if (loader.displayState != DisplayState.WAITING_FOR_3D && loader.displayState != DisplayState.LOADING_DATA) {
            loader.displayState = DisplayState.ABSENT
        }
    }
}
