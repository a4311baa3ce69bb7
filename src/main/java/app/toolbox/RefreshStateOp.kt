/*
 * Dispatches ShowToolboxLambda on the presenter's state and discards the result; it uses nothing
 * else from the presenter.
 */
package app.toolbox

import app.configurator4.ConfiguratorPresenter
import app.configurator5.ShowToolboxLambda

internal object RefreshStateOp : (ConfiguratorPresenter) -> Unit {
    override fun invoke(presenter: ConfiguratorPresenter) {
        presenter.state.dispatch<Unit>(ShowToolboxLambda)
    }
}
