package capture.control

import app.config.getCurrentVersion
import app.configurator4.ConfiguratorPresenter
import app.datalayer.factory.DataLayer
import app.visualization.CaptureAvailabilityUpdate
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment

class NotifyFragmentsOperation(val controller: CaptureController) :
    (ConfiguratorPresenter) -> Unit {

    override fun invoke(p1: ConfiguratorPresenter) {
        // Capture is offered only when idle and tracking; either condition false disables it.
        // Where the button takes no photo (it creates a project, see PROJECT_CREATE) it stays enabled.
        val canStartCapture =
            controller.captureState == CaptureState.NO_CURRENT_CAPTURE && controller.isTracking
                || !(p1.projectStateStore.mode.useCamera() && getCurrentVersion(DataLayer).enableUserCaptures)
        // Every listener is cast to VisualizationMainFragment; any other listener type throws
        // ClassCastException.
        for (listener in p1.listeners.inputListeners) {
            (listener as VisualizationMainFragment).runWhenReady(CaptureAvailabilityUpdate(canStartCapture))
        }
    }
}
