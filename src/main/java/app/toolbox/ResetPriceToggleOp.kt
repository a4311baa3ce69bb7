/*
 * Clears the toolbox, then shows only the price-toggle panel on every visualization fragment.
 */
package app.toolbox

import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment

import app.configurator4.ConfiguratorPresenter

/**
 * Resets the price toggle.
 */
class ResetPriceToggleOp(private val controller: ToolboxPresenter) :
    (ConfiguratorPresenter) -> Unit {
    override fun invoke(presenter: ConfiguratorPresenter) {
        controller.openToolbox(ToolboxType.NO_TOOLBOX)
        for (preview in presenter.listeners.uiListeners) {
            (preview as VisualizationMainFragment).showPanels(
                listOf(
                    PanelKind.PRICE_TOGGLE
                )
            )
            // This runs once per listener inside the loop, so with no listeners the default state
            // is never restored.
            controller.updateToolboxStateDefault()
        }
    }
}
