package app.toolbox

import app.configurator4.ConfiguratorPresenter

object PriceToggleOp : (ConfiguratorPresenter) -> Unit {
  override fun invoke(configurator: ConfiguratorPresenter) {
    // Every UI listener receives the price toggle panel.
    for (view in configurator.listeners.uiListeners) {
      view.show(listOf(PanelKind.PRICE_TOGGLE))
    }
  }
}
