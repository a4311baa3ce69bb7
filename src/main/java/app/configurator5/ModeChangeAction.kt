/*
 * Hides the display, then sets up the view for the current 3D mode. In AR it dispatches the
 * tracking state and then the tracking count to ConfigState, and each white-page mode maps to a
 * fixed view state.
 */
package app.configurator5

import com.talrerel.osmose.core.model.configuration.ModelConfiguration
import app.configurator4.ConfiguratorPresenter
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d

class ModeChangeAction
    (
    private val arController: ConfigState,
) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(controller: ConfiguratorPresenter) {
        val state = controller.projectStateStore
        state.setDisplayState(DisplayState.HIDDEN)
        when (state.mode3d) {
            Mode3d.AR -> {
                // When AR is unavailable, AR mode only leaves the display hidden, and any other
                // mode does the same.
                if (ModelConfiguration.isARAvailable) {
                    val currentState = state.trackingState
                    arController.dispatch(ArStateAction(currentState, arController, true))
                    val progress = state.trackingCount
                    arController.dispatch(SetPartIndexLambda(progress, arController, true))
                }
            }
            Mode3d.WHITEPAGE_CAMERA -> {
                arController.applyState(ViewState.WHITE_PAGE_CAMERA)
            }
            Mode3d.WHITEPAGE_EDITOR -> {
                arController.applyState(ViewState.WHITE_PAGE_EDITION_STEP1)
            }
            else -> {}
        }
    }
}
