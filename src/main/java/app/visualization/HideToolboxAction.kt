package app.visualization

import app.configurator4.ConfiguratorPresenter
import app.startup.AppComponents

internal object HideToolboxAction : () -> Unit {
  override fun invoke() {
    // Acts on the shared ConfiguratorPresenter and keeps no state of its own.
    AppComponents.modelComponent<ConfiguratorPresenter>().initSubscriptions(false)
  }
}
