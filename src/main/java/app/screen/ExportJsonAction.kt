package app.screen

import app.core.AppComponents
import app.cart.CartAction
import app.configurator4.ConfiguratorPresenter

/**
 * Asks the presenter to export JSON for the current configuration; the holder is unused.
 */
class ExportJsonAction : (ScreenshotatorViewHolder) -> Unit {
  override fun invoke(p1: ScreenshotatorViewHolder) {
    AppComponents.run {
      (
        controller() as
          ConfiguratorPresenter
        )
        .handleInput(
          CartAction
            .SCREENSHOTATOR_EXPORT_JSON_CURRENT
        )
    }
  }
}
