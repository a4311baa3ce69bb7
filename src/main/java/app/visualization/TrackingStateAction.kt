package app.visualization

import app.configurator4.ConfiguratorPresenter
import app.configurator5.ArStateAction
import app.context.AppContext
import app.dispatch.DateAndUrlUtils
import app.observable.Observable
import app.svg2.PoseTracker
import io.reactivex.rxjava3.disposables.Disposable
import tracking.TrackingState2

/**
 * Hands each tracking state of the AR session to the configurator, which stores it and applies the
 * AR view state it calls for, and to the capture controller, which offers the room photo while
 * tracking. Errors go to the fragment's host.
 */
class TrackingStateAction(
    private val tracker: PoseTracker,
    private val arFragment: ArFragment
) : () -> Disposable {

    override fun invoke(): Disposable {
        return DateAndUrlUtils.toFlowable(tracker.jsEnablePageLoadTime as Observable).subscribe({ state ->
            val presenter = AppContext.presenter<ConfiguratorPresenter>()
            presenter.state.dispatch(ArStateAction(state as TrackingState2, presenter.state, true))
            // A room photo can be taken only while the camera tracks (TrackingModeSetter's part).
            presenter.captureController.isTracking = state == TrackingState2.TRACKING
            presenter.captureController.refresh()
        }, ErrorConsumer(arFragment))
    }
}
