package app.screen

import app.context.AppContext
import app.configurator4.ConfiguratorPresenter
import app.cart.CartAction

/**
 * Event tracking for sharing the screenshotator output.
 */
val screenshotDietEventTracking:
    (ScreenshotatorViewHolder) -> Unit
    get() = { _: ScreenshotatorViewHolder ->
        (AppContext.presenter<ConfiguratorPresenter>() as ConfiguratorPresenter).handleInput(
            CartAction.SCREENSHOTATOR_SHARE_OUTPUT,
        )
    }
