/*
 * Releases a loading reason and dismisses it, but does nothing while a script configuration is set
 * or when releaseRequest returns false.
 */
package app.configurator5

import app.configurator4.ConfiguratorPresenter

class ConditionalRemoveAction
    (
    private val presenter: LoadingStateManager,
    private val partState: LoadingReason,
) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(controller: ConfiguratorPresenter) {
        if (controller.scriptController.currentConfiguration != null) return
        if (!presenter.releaseRequest(partState)) return
        LoadingStateManager.dismiss(presenter, partState)
    }
}
