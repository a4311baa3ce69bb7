package app.configurator4

import app.capture.EnvironmentData
import app.component.ComponentSession
import app.configurator5.LoadingReason
import app.datalayer.factory.CachedDataType
import app.datalayer.factory.DataLayer
import app.files.FileCache
import app.geometry.StringPair
import app.preview.PreviewEntry
import app.scene.TousalonScene
import app.startup.Navigator
import com.talrerel.osmose.core.model.enums.application.DirectoryType
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.BaseCapture
import java.io.File
import java.util.concurrent.CancellationException

/**
 * Collects the masks of the mask editor (EventChannel.EDITOR_MASK): each drawn mask (its picture and
 * its points) becomes the mask of the project's current capture: the picture is saved with the
 * captures, the mask is stored, and the configurator goes back to the capture's mode. A failure is
 * shown as a mask creation error.
 */
internal class MaskCollector(private val navigator: Navigator, private val controller: ConfiguratorPresenter) {
    suspend operator fun invoke() {
        val editor = (ComponentSession.findComponent(TousalonScene.SCENE_ID) as TousalonScene).sceneState
        try {
            observerFlow(editor.listener::subscribe).collect { drawn ->
                drawn as PreviewEntry
                val capture = controller.projectStateStore.configurationSelection.project.environment().currentBaseCapture()
                if (capture != null) {
                    val picture = navigator.saveImage(drawn.model,
                        File(FileCache.getDirectory(DirectoryType.USER_CAPTURE), BaseCapture.captureFileName()), null, false)
                    (DataLayer.instance!!.getData(CachedDataType.ENVIRONMENTS) as EnvironmentData)
                        .updateMask(capture, StringPair(picture.absolutePath, drawn.name))
                    controller.runOnUiThread {
                        controller.dialogController.hide(LoadingReason.SAVING)
                        controller.go3DMode(capture.associated3dMode())
                    }
                }
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            controller.runOnUiThread { controller.dialogController.hide(LoadingReason.SAVING) }
            MaskErrorHandler(navigator)(e)
        }
    }
}
