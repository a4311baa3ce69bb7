/*
 * Records a new tracking state on the presenter's store. It then turns off point-of-interest and
 * locked modes when the camera is in use but tracking is lost, and finally passes the state to
 * ConfigState.applyArState.
 */
package app.configurator5

import app.configurator4.ConfiguratorPresenter
import app.configurator4.ModelEventHandler
import tracking.TrackingState2

class ArStateAction
    (
    private val arState: TrackingState2,
    private val arController: ConfigState,
    private val useCamera: Boolean,
) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(controller: ConfiguratorPresenter) {
        val state = controller.projectStateStore
        state.trackingState = arState
        // The cast throws ClassCastException when the store's event handler is not a
        // ModelEventHandler.
        val eventController = (state.eventHandler as ModelEventHandler).controller
        if (eventController.isStarted && eventController.projectStateStore.mode3d.useCamera()) {
            if (eventController.projectStateStore.trackingState != TrackingState2.TRACKING) {
                eventController.toolboxController.togglePoi(false)
                eventController.toolboxController.setLockedState(false, true)
            }
        }
        arController.applyArState(controller, useCamera)
    }
}
