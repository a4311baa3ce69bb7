/*
 * Unlike the other operations, this one takes the presenter at construction and is invoked without
 * arguments.
 */
package app.toolbox

import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment

import app.configurator4.ConfiguratorPresenter

/**
 * Shows the [PanelKind.MULTISELECTION] panel on every view.
 */
class SelectMultiselectOp(private val scope: ConfiguratorPresenter) : () -> Unit {
    override fun invoke() {
        for (preview in scope.listeners.uiListeners) {
            (preview as VisualizationMainFragment).showPanels(
                listOf(PanelKind.MULTISELECTION),
            )
        }
    }
}
