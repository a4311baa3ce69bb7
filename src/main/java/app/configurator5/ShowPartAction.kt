package app.configurator5

import app.callbacks.Callback0
import app.configurator4.ConfiguratorPresenter
import app.core.AppCore

class ShowPartAction
    (
    private val presenter: LoadingStateManager,
    private val partState: LoadingReason,
    private val animationListener: Callback0,
) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(controller: ConfiguratorPresenter) {
        // Skipped entirely while a script load is pending.
        if (controller.scriptController.pendingLoad != null) return
        // Only a newly accepted request releases the other states and sets up the display;
        // otherwise nothing changes.
        if (presenter.registerRequest(partState)) {
            presenter.releaseAllExcept(partState)
            val screen = AppCore.screen()
            presenter.prepareDisplay()
            screen.setOnAnimationFinished(partState, animationListener)
            // Added last, after the animation listener is attached for this state.
            presenter.activeStates.add(partState)
        }
    }
}
