package app.visualization

import app.observable.toObservable
import app.streams.SubscriptionDefaults
import app.svg2.PoseTracker

/**
 * Subscribes to pose orientation updates and returns the subscription as Any, so the caller can
 * hold it and dispose of it later.
 */
internal class OrientationFlowProvider(
    private val state: PoseTracker,
    private val flowHolder: FlowHolder
) : () -> Any {
    override fun invoke(): Any {
        return state.orientationState()
            .toObservable()
            .subscribe(VisualizationUpdateConsumer, ErrorConsumer(flowHolder), SubscriptionDefaults.ON_COMPLETE)
    }
}
