package app.toolbox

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
        }
    }
}
