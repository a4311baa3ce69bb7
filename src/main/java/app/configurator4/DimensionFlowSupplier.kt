/*
 * Starts the flow behind a dimension screenshot and returns its Disposable so the caller can
 * cancel it. The source comes from a TargetCallback on the selected project and buffers every
 * emission instead of dropping any. Its work runs on the IO scheduler. Items go to
 * DimensionDisplayConsumer and errors to ErrorNotifier, both bound to the screenshot presenter.
 */
package app.configurator4

import com.talrerel.osmose.core.model.enums.enums_3d.DimensionDisplayMode
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.screenshot.ScreenshotCallback

class DimensionFlowSupplier(
    private val controller: ConfiguratorPresenter,
    private val presenter: ScreenshotCapture,
    private val settings: ScreenshotCallback?,
    private val displayMode: DimensionDisplayMode?,
) : Function0<Disposable> {
    override fun invoke(): Disposable {
        val project = controller.projectStateStore.configurationSelection.project
        val configurationsData = Flowable.create<Any>(
            app.callbacks.TargetCallback(project, 29),
            BackpressureStrategy.BUFFER,
        ).subscribeOn(Schedulers.io())
        val allAccessoriesLive = configurationsData

        return allAccessoriesLive
            .subscribe(
                DimensionDisplayConsumer(presenter, settings, displayMode),
                ErrorNotifier(presenter)::invoke,
            )
    }
}
