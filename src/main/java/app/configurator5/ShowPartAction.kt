/*
 * Shows the loading dialog for a reason unless a script configuration is set. Once registerRequest
 * accepts the reason, it dismisses every other reason, marks the manager ready, opens the dialog
 * with the optional animation listener and records the reason as active.
 */
package app.configurator5

import app.callbacks.Callback0
import app.configurator4.ConfiguratorPresenter
import app.context.AppContext

class ShowPartAction
    (
    private val presenter: LoadingStateManager,
    private val partState: LoadingReason,
    private val animationListener: Callback0?,
) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(controller: ConfiguratorPresenter) {
        if (controller.scriptController.currentConfiguration != null) return
        if (LoadingStateManager.registerRequest(presenter, partState)) {
            LoadingStateManager.dismissAllExcept(presenter, partState)
            val screen = AppContext.navigator()
            presenter.ready = true
            screen.showDialog(partState, animationListener)
            presenter.activeStates.add(partState)
        }
    }
}
