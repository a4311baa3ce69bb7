package app.toolbox

import app.configurator4.CategorySelectionHandler
import app.configurator4.ConfiguratorPresenter
import app.dispatch.DateAndUrlUtils
import app.tracking.TrackingStateMachine
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import subscriptions.Subscriptions

/**
 * Starts following the tracking's plane mode for the screens that show camera modes: each mode
 * goes to the presenter's view state. Subscribing again replaces the running subscription.
 */
class StartCameraModeUpdatesAction(private val controller: ToolboxPresenter) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(presenter: ConfiguratorPresenter) {
        (controller.subscriptions as Subscriptions).subscribe("CAMERA_MODE") {
            DateAndUrlUtils.toFlowable(TrackingStateMachine.cloudModeState)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CategorySelectionHandler(presenter))
        }
    }
}
