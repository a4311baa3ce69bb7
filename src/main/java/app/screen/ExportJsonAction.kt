/*
 * Ignores the holder and sends the export-JSON-current screenshot action to the configurator
 * presenter; the cast throws if that presenter is missing.
 */
package app.screen

import app.context.AppContext

import app.cart.CartAction
import app.configurator4.ConfiguratorPresenter

class ExportJsonAction : (ScreenshotatorViewHolder) -> Unit {
  override fun invoke(p1: ScreenshotatorViewHolder) {
    run {
      (
        AppContext.presenter<ConfiguratorPresenter>() as
          ConfiguratorPresenter
        )
        .handleInput(
          CartAction
            .SCREENSHOTATOR_EXPORT_JSON_CURRENT
        )
    }
  }
}
