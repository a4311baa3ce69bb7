/*
 * Refreshes the selection state of every ChooserHost listener while a panel toolbox is shown, then
 * lets the controller close the toolbox for the configuration event.
 */
package app.toolbox

import app.chooser.ChooserHost
import app.configurator4.ConfiguratorPresenter

/**
 * Internal operation used to refresh the active choosers, if any.
 */
class RefreshToolboxOp(private val controller: ToolboxPresenter) :
    (ConfiguratorPresenter) -> Unit {
    override fun invoke(presenter: ConfiguratorPresenter) {
        if (controller.toolbox in ToolboxPresenter.panelToolboxes) {
            for (chooser in presenter.listeners.uiListeners.filterIsInstance<ChooserHost>()) {
                chooser.refreshSelectionState()
            }
        }
        // This runs whatever the current toolbox is.
        controller.closeToolboxOnConfigurationEvent()
    }
}
