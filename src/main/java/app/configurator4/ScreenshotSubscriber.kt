package app.configurator4

import com.talrerel.toolbox.editiontools.component_manager.ComponentManager
import app.export.ScreenshotFileMapper
import app.context.AppContext
import rendering.SceneRenderer
import app.dispatch.DateAndUrlUtils

class ScreenshotSubscriber(private val controller: ConfiguratorPresenter) :
    () -> af.b_2 {

    /**
     * Captures the current frame, converts it to files off the main thread and delivers results on
     * the main thread.
     */
    override fun invoke(): af.b_2 {
        val presenter = controller.captureState
        val renderer =
            ComponentManager.findEngine(SceneRenderer.componentId) as SceneRenderer?
        val capturedScreen = renderer!!.capturedFrame
        val screenshotStream = DateAndUrlUtils.screenshotStream(capturedScreen)
        val screenshotSource = gf.j_2(screenshotStream, 6)
        val files = screenshotSource.map(PixmapMapper(presenter))
        val onResult = ScreenshotResultHandler(presenter)
        val onError = ErrorNotifier(presenter)
        // Both success and failure are routed to handlers built on the same capture state.
        return files.map(ScreenshotFileMapper).observeOn(AppContext.errorListener().mainThread())
            .subscribe(onResult::invoke, onError::invoke)
    }

}
