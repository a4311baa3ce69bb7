/*
 * Writes a placement result into the project's first user capture as its camera, saves it and
 * moves to the projects screen. The placement's position, scale and origin become the camera's
 * position, direction and up vectors. The save runs as a subscription under the SAVE_CAPTURE key,
 * reporting through a ControllerCallback. The capture mask is applied only when go3DMode returns
 * false.
 */
package app.configurator4

import app.configurator5.ConfiguratorModel
import app.model.furniture.Placement
import app.project.CaptureSaveAction
import capture.CaptureFile
import subscriptions.Subscriptions
import app.geometry.Vector32
import io.reactivex.rxjava3.functions.Consumer
import navigation.NavigationScreen
import app.startup.Navigator

class CaptureUpdateConsumer(
    private val navigator: Navigator,
    private val controller: ConfiguratorPresenter,
) : Consumer<Placement> {

    override fun accept(upResults: Placement) {
        val capture = controller.projectStateStore.configurationSelection.project.environment().userCaptures().first()
        if (capture != null) {
            capture.setCameraPosition(Vector32(upResults.position.x, upResults.position.y, upResults.position.z))
            capture.setCameraDirection(Vector32(upResults.scale.x, upResults.scale.y, upResults.scale.z))
            capture.setCameraUp(Vector32(upResults.origin.x, upResults.origin.y, upResults.origin.z))

            // Only the camera parameters (the verticality) of the capture are saved.
            (controller.subscriptions as Subscriptions).subscribe(
                "SAVE_CAPTURE",
                CaptureSaveAction(capture, arrayOf(CaptureFile.CAMERA_PARAMETERS), ControllerCallback(controller, 0)),
            )
            navigator.navigate(NavigationScreen.PROJECTS)

            // A true result from go3DMode ends the call here, so the capture mask below is not
            // applied.
            if (controller.go3DMode(capture.associated3dMode())) return
        }
        if (capture != null) {
            ConfiguratorModel.applyCaptureMask(capture)
        }
    }
}
