/*
 * Turns refreshing back on in the presenter's state and then triggers a refresh, setting the flag
 * before the refresh call.
 */
package app.toolbox

import app.configurator4.ConfiguratorPresenter

internal object EnableRefreshOp : (ConfiguratorPresenter) -> Unit {
    override fun invoke(presenter: ConfiguratorPresenter) {
        val transition = presenter.state
        transition.refreshEnabled = true
        transition.refresh()
    }
}
