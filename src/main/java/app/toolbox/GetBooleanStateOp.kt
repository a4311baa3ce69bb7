/*
 * Dispatches HideDisplayedAction on the presenter state and returns its Boolean answer, treating a
 * null result as false.
 */
package app.toolbox

import app.configurator4.ConfiguratorPresenter
import app.configurator5.HideDisplayedAction

internal object GetBooleanStateOp : (ConfiguratorPresenter) -> Boolean {
    override fun invoke(presenter: ConfiguratorPresenter): Boolean =
        presenter.state.dispatch<Boolean>(HideDisplayedAction) ?: false
}
