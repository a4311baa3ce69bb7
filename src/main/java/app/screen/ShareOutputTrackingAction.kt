package app.screen

import app.configurator4.ConfiguratorPresenter
import app.core.AppComponents
import app.cart.CartAction

/**
 * Event tracking for sharing the screenshotator output.
 */
val screenshotDietEventTracking:
    (ScreenshotatorViewHolder) -> Unit
    get() = { _: ScreenshotatorViewHolder ->
        (AppComponents.configuratorView as ConfiguratorPresenter).handleInput(
            CartAction.SCREENSHOTATOR_SHARE_OUTPUT,
        )
    }
