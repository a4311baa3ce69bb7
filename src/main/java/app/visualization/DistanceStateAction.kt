package app.visualization

import app.configurator4.ConfiguratorPresenter
import app.context.AppContext
import app.dispatch.DateAndUrlUtils
import app.observable.Observable
import app.svg2.PoseTracker
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment
import io.reactivex.rxjava3.disposables.Disposable
import tracking.DistanceState
import tracking.TrackingState2

/**
 * Follows the tracker's tracking state for the distance help step: the camera is far enough from
 * the floor once its pose is tracked. Each change is stored and the visualization fragments redo
 * their help view. Errors go to the fragment's host.
 */
class DistanceStateAction(
    private val tracker: PoseTracker,
    private val arFragment: ArFragment
) : () -> Disposable {

    override fun invoke(): Disposable {
        return DateAndUrlUtils.toFlowable(tracker.jsEnablePageLoadTime as Observable).subscribe({ state ->
            val presenter = AppContext.presenter<ConfiguratorPresenter>()
            presenter.projectStateStore.distanceState =
                if (state == TrackingState2.TRACKING) DistanceState.DISTANCE_ENOUGH else DistanceState.DISTANCE_NOT_ENOUGH
            for (listener in presenter.listeners.inputListeners) {
                (listener as VisualizationMainFragment).runWhenReady(ApplyModeBoundsAction)
            }
        }, ErrorConsumer(arFragment))
    }
}
