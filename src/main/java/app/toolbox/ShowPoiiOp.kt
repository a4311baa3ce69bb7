package app.toolbox

import app.command.ActionCommand
import app.configurator4.ConfiguratorPresenter

/**
 * Shows point of interest.
 */
class ShowPoiiOp(private val controller: ToolboxPresenter) :
    (ConfiguratorPresenter) -> Unit {
    override fun invoke(presenter: ConfiguratorPresenter) {
        // The POII toolbox is only useful with a point of information; otherwise every toolbox is
        // closed.
        if (controller.pointOfInformation != null) {
            controller.changeToolbox(
                presenter,
                ToolboxType.POII,
                false
            )
        } else {
            controller.openToolbox(ToolboxType.NO_TOOLBOX)
            // The scene's focused information point leaves the focus with its panel.
            ActionCommand(12).enqueue()
        }
    }
}
