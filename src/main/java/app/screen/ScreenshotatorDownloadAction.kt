/*
 * Sends the SCREENSHOTATOR_DOWNLOAD_OUTPUT cart action to the ConfiguratorPresenter taken from
 * AppContext.
 */
package app.screen

import app.cart.CartAction
import app.configurator4.ConfiguratorPresenter
import app.context.AppContext

internal class ScreenshotatorDownloadAction : (ScreenshotatorViewHolder) -> Unit {

  override fun invoke(holder: ScreenshotatorViewHolder) {
    (AppContext.presenter<ConfiguratorPresenter>() as ConfiguratorPresenter).handleInput(
      CartAction.SCREENSHOTATOR_DOWNLOAD_OUTPUT
    )
  }
}
