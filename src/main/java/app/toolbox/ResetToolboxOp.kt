package app.toolbox

import app.configurator4.ConfiguratorPresenter

/**
 * Internal operation used to reset the current toolbox.
 */
class ResetToolboxOp(private val controller: ToolboxPresenter) :
    (ConfiguratorPresenter) -> Unit {
    override fun invoke(presenter: ConfiguratorPresenter) {
        // The state is reset before album furniture is updated with the presenter.
        controller.updateToolboxStateDefault()
        controller.updateAlbumFurniture(presenter)
    }
}
