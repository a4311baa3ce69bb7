/*
 * Subscribes a CaptureUpdateConsumer to the grid screen's scheduler output cast to Placement, and
 * returns the Disposable. Errors, including a failed cast, go to ThrowableErrorConsumer.
 */
package app.configurator4

import app.component.ComponentSession
import io.reactivex.rxjava3.disposables.Disposable
import app.startup.Navigator
import app.scenes.GridScreen
import app.dispatch.DateAndUrlUtils
import app.model.furniture.Placement

class UpEditorResultSupplier(
    private val navigator: Navigator,
    private val controller: ConfiguratorPresenter,
) : Function0<Disposable> {
    override fun invoke(): Disposable {
        // A NullPointerException while reaching the scheduler gives null here, and the !! below
        // then throws.
        val upEditorResult = try {
            (ComponentSession.findComponent(GridScreen.screenId) as GridScreen).grid.scheduler
        } catch (e: NullPointerException) {
            null
        }
        return DateAndUrlUtils.toFlowable(upEditorResult!!).cast(Placement::class.java).subscribe(
            CaptureUpdateConsumer(
                navigator,
                controller,
            ),
            ThrowableErrorConsumer(navigator),
        )
    }
}
