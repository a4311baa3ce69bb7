package app.configurator4

import app.datalayer.factory.CachedDataType
import app.datalayer.factory.DataLayer
import app.model.furniture.Placement
import app.capture.CaptureSaveAction
import environment.EnvironmentData
import environment.EnvironmentField
import app.geometry.Vector32
import io.reactivex.rxjava3.functions.Consumer
import navigation.NavigationScreen
import app.startup.Navigator
import app.dispatch.DateAndUrlUtils

class CaptureUpdateConsumer(
    private val navigator: Navigator,
    private val controller: ConfiguratorPresenter,
) : Consumer<Placement> {

    override fun accept(upResults: Placement) {
        // Only the first user capture is updated with the placement result.
        val capture = controller.projectStateStore.configurationSelection.project.environment().userCaptures().first()
        if (capture != null) {
            capture.setCameraPosition(Vector32(upResults.position.x, upResults.position.y, upResults.position.z))
            capture.setCameraDirection(Vector32(upResults.scale.x, upResults.scale.y, upResults.scale.z))
            capture.setCameraUp(Vector32(upResults.origin.x, upResults.origin.y, upResults.origin.z))

            // The cached environments entry is assumed present and of this type; otherwise this
            // throws.
            val environmentData =
                DataLayer.getInstance()!!.getData(CachedDataType.ENVIRONMENTS) as EnvironmentData
            val fields = arrayOf(EnvironmentField.VERTICALITY)
            // Only the verticality field is written, through the database writer queue.
            environmentData.storage.database.writer()
                .submit(CaptureSaveAction(environmentData, capture, fields))
            navigator.navigate(NavigationScreen.PROJECTS)

            // When the capture's 3D mode can be shown, the mask image is not loaded.
            if (controller.go3DMode(capture.associated3dMode())) return
        }
        // The mask image loads only for a valid mask, including when no 3D mode was shown.
        if (capture != null && capture.mask().isValid) {
            DateAndUrlUtils.loadImage(
                AnimationType(navigator, 1),
                capture.mask().maskAsImage,
            )
        }
    }
}
