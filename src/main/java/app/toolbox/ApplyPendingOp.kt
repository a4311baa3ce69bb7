/*
 * Applies the toolbox change held in the controller's toolboxState, if one is pending, and then
 * clears it so the same change is never applied twice.
 */
package app.toolbox

import app.configurator4.ConfiguratorPresenter

internal class ApplyPendingOp(private val controller: ToolboxPresenter) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(presenter: ConfiguratorPresenter) {
        controller.toolboxState?.let { (type, message) ->
            controller.changeToolbox(presenter, type, message)
        }
        controller.toolboxState = null
    }
}
