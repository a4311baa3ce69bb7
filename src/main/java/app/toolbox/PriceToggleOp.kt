/*
 * A stateless singleton that shows the price toggle panel on every UI listener. Each listener is
 * cast to VisualizationMainFragment, so any other listener type throws.
 */
package app.toolbox

import app.configurator4.ConfiguratorPresenter
import com.talrerel.osmose.android.activities.fragments.visualization.VisualizationMainFragment

object PriceToggleOp : (ConfiguratorPresenter) -> Unit {
  override fun invoke(configurator: ConfiguratorPresenter) {
    for (view in configurator.listeners.uiListeners) {
      (view as VisualizationMainFragment).showPanels(listOf(PanelKind.PRICE_TOGGLE))
    }
  }
}
