/*
 * Marks the presenter state as reloading with refreshing turned off, then dispatches a
 * RefreshAction. EnableRefreshOp is what turns refreshing back on.
 */
package app.toolbox

import app.configurator4.ConfiguratorPresenter
import app.configurator5.RefreshAction

internal object ResetFlagsOp : (ConfiguratorPresenter) -> Unit {
    override fun invoke(presenter: ConfiguratorPresenter) {
        val state = presenter.state
        state.reloading = true
        state.refreshEnabled = false
        state.dispatch<Unit>(RefreshAction(state))
    }
}
