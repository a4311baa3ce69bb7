/*
 * Recomputes the view state from the presenter through ConfigState.computeState and applies it at
 * once.
 */
package app.configurator5

import app.configurator4.ConfiguratorPresenter

class RefreshAction
    (
    private val arController: ConfigState,
) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(controller: ConfiguratorPresenter) {
        val state = arController.computeState(controller)
        arController.applyState(state)
    }
}
