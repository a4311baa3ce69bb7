/*
 * Sends the SCREENSHOTATOR_SCREENSHOTS_ACCESSORIES_ALL cart action to the ConfiguratorPresenter
 * obtained from AppContext.
 */
package app.screen

import app.cart.CartAction
import app.configurator4.ConfiguratorPresenter
import app.context.AppContext

internal class ScreenshotatorAllAccessoriesAction : (ScreenshotatorViewHolder) -> Unit {

  override fun invoke(holder: ScreenshotatorViewHolder) {
    (AppContext.presenter<ConfiguratorPresenter>() as ConfiguratorPresenter).handleInput(
      CartAction.SCREENSHOTATOR_SCREENSHOTS_ACCESSORIES_ALL
    )
  }
}
