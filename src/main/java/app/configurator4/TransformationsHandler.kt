package app.configurator4

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import app.dispatch.DateAndUrlUtils
import app.placement.RoomPlacementController
import app.startup.Navigator

/**
 * Subscribes to the placement's position snapshots; each group of poses is applied by
 * TransformationsConsumer on the main thread, errors are shown through the navigator.
 */
internal class TransformationsHandler(
    private val controller: Navigator,
    private val context: ConfiguratorPresenter
) : () -> Any {
    override fun invoke(): Any {
        val snapshots = DateAndUrlUtils.toFlowable(RoomPlacementController.snapshots)
        return snapshots.observeOn(AndroidSchedulers.mainThread())
            .subscribe(TransformationsConsumer(context), ErrorConsumer(controller))
    }
}
