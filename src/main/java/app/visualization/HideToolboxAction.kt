/*
 * Calls the shared configurator presenter's scene setup with false, as a no-argument action.
 */
package app.visualization

import app.configurator4.ConfiguratorPresenter
import app.context.AppContext

internal object HideToolboxAction : () -> Unit {
  override fun invoke() {
    AppContext.presenter<ConfiguratorPresenter>().setupScene(false)
  }
}
