package app.configurator4

import app.dispatch.DateAndUrlUtils
import com.talrerel.toolbox.editiontools.component_manager.ComponentManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import rendering.SceneRenderer

/**
 * Follows the renderer's capture state: once the screenshot state is shown in the scene, the
 * screenshot controller takes the picture.
 */
class ScreenshotStateHandler(private val controller: ConfiguratorPresenter) : () -> Any {
    override fun invoke(): Any {
        val renderer = ComponentManager.findEngine(SceneRenderer.componentId) as SceneRenderer
        return DateAndUrlUtils.toFlowable(renderer.stateSignal)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ScreenshotAccepter(controller.screenshotController), ErrorHandler(controller.screenshotController))
    }
}
