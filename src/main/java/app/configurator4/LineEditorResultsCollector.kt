package app.configurator4

import app.component.ComponentSession
import app.project.CaptureSaveAction
import app.scene.ProjectScene
import app.startup.Navigator
import capture.CaptureFile
import modes.NamedItems
import subscriptions.Subscriptions
import java.util.concurrent.CancellationException

/**
 * Collects the line editor's results (EventChannel.LINE_EDITOR_RESULTS): the validated lines (their
 * points as text) become the lines of the project's current capture, which are stored, and the
 * configurator goes back to the capture's mode. Failures are shown.
 */
internal class LineEditorResultsCollector(private val navigator: Navigator, private val controller: ConfiguratorPresenter) {
    suspend operator fun invoke() {
        val editor = (ComponentSession.findComponent(ProjectScene.SCENE_ID) as ProjectScene).captureState
        try {
            observerFlow(editor.disposables::subscribe).collect { result ->
                val capture = controller.projectStateStore.configurationSelection.project.environment().currentBaseCapture()
                if (capture != null) {
                    capture.setLines((result as NamedItems).information2)
                    controller.runOnUiThread {
                        (controller.subscriptions as Subscriptions).subscribe(
                            "SAVE_CAPTURE",
                            CaptureSaveAction(capture, arrayOf(CaptureFile.LINES), ControllerCallback(controller, 0)),
                        )
                        controller.go3DMode(capture.associated3dMode())
                    }
                }
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            ThrowableErrorConsumer(navigator).accept(e)
        }
    }
}
