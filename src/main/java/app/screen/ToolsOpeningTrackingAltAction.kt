/*
 * Sends the tools-opening cart action to the configurator presenter and ignores the view holder it
 * is given.
 */
package app.screen

import app.context.AppContext
import app.configurator4.ConfiguratorPresenter
import app.cart.CartAction

val toolsOpeningTrackingAlt: (ScreenshotatorViewHolder) -> Unit
    get() = { _: ScreenshotatorViewHolder ->
        (AppContext.presenter<ConfiguratorPresenter>() as ConfiguratorPresenter).handleInput(CartAction.SCREENSHOTATOR_TOOLS_OPENING)
    }
