package app.toolbox

import app.configurator4.ConfiguratorPresenter

/**
 * Shows the [PanelKind.MULTISELECTION] panel on every view.
 */
class SelectMultiselectOp(private val scope: ConfiguratorPresenter) : () -> Unit {
    override fun invoke() {
        // Only the multiselection panel is requested; the toolbox state is left untouched.
        for (preview in scope.listeners.uiListeners) {
            preview.showPanels(
                listOf(PanelKind.MULTISELECTION),
            )
        }
    }
}
