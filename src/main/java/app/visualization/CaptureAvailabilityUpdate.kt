package app.visualization

import app.configurator3.ControlsScreen

/**
 * Enables the room-capture button when a capture can start (no capture running and the camera
 * tracking), and disables it otherwise.
 */
class CaptureAvailabilityUpdate(private val available: Boolean) : (VisualizationView) -> Unit {
    override fun invoke(view: VisualizationView) {
        view.buttonState.setButtonEnabled(ControlsScreen.PROJECT_CREATE_CAPTURE, available)
    }
}
