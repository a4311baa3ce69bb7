package app.visualization

import app.dispatch.DateAndUrlUtils
import app.observable.Observable
import app.svg2.PoseTracker
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Subscribes to pose orientation updates and returns the subscription, so the caller can
 * hold it and dispose of it later.
 */
internal class OrientationFlowProvider(
    private val state: PoseTracker,
    private val arFragment: ArFragment
) : () -> Disposable {
    override fun invoke(): Disposable {
        return DateAndUrlUtils.toFlowable(state.textView as Observable)
            .subscribe(VisualizationUpdateConsumer.instance, ErrorConsumer(arFragment))
    }
}
