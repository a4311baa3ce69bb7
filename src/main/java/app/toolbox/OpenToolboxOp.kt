/*
 * Switches the controller to a fixed toolbox type, and flags the change as coming from the bottom
 * dock buttons.
 */
package app.toolbox

import app.configurator4.ConfiguratorPresenter

/**
 * Switches to another type of toolbox.
 */
class OpenToolboxOp(
    private val controller: ToolboxPresenter,
    private val type: ToolboxType,
) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(presenter: ConfiguratorPresenter) {
        controller.changeToolbox(
            presenter = presenter,
            toolbox = type,
            isFromBottomDockButtons = true,
        )
    }
}
