/*
 * Takes the scene renderer's captured frame as a flowable and maps it to a file on the IO
 * scheduler, first through PixmapMapper and then ScreenshotFileMapper. The File is handed to the
 * screenshot controller on the Android main thread. Failures go to ErrorNotifier, which resets
 * capture to idle.
 */
package app.configurator4

import com.talrerel.toolbox.editiontools.component_manager.ComponentManager
import app.export.ScreenshotFileMapper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import rendering.SceneRenderer
import app.dispatch.DateAndUrlUtils

class ScreenshotSubscriber(private val controller: ConfiguratorPresenter) :
    () -> Disposable {

    override fun invoke(): Disposable {
        val presenter = controller.screenshotController
        val renderer =
            ComponentManager.findEngine(SceneRenderer.componentId) as SceneRenderer?
        val capturedScreen = renderer!!.capturedFrame
        val files = DateAndUrlUtils.toFlowable(capturedScreen).observeOn(Schedulers.io()).map(PixmapMapper(presenter))
        val onError = ErrorNotifier(presenter)
        return files.map(ScreenshotFileMapper.instance).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ presenter.onScreenshotReceived(it as File) }, onError::invoke)
    }

}
