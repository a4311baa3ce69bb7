package app.configurator4

import app.component.ComponentSession
import app.dispatch.DateAndUrlUtils
import app.scene.CatalogScene
import app.startup.Navigator
import app.svg2.CanvasController
import app.observable.Observable
import com.talrerel.osmose.core.model.objects.runtime.environments.captures.WhitePageCapture
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The white page editor's path (EventChannel.WHITE_PAGE_PATH): each change of the page outline
 * drawn on the photo becomes the detected page of the white page capture being edited (its points
 * as "x:y;" text, empty under three points). Stream errors are shown.
 */
class WhitePagePathHandler(
    private val navigator: Navigator,
    private val controller: ConfiguratorPresenter,
) : () -> Disposable {
    override fun invoke(): Disposable {
        val editor = (ComponentSession.findComponent(CatalogScene.SCENE_ID) as CatalogScene).captureState
        return DateAndUrlUtils.toFlowable(editor.payload as Observable).subscribe(
            { path ->
                val capture = controller.captureController.captureWatcher.capture
                if (capture is WhitePageCapture) {
                    capture.setDetectedPage(CanvasController.serializePoints(3, path as List<*>))
                }
            },
            ThrowableErrorConsumer(navigator),
        )
    }
}
