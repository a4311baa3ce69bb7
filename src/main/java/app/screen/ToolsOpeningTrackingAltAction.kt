package app.screen

import app.configurator4.ConfiguratorPresenter
import app.core.AppComponents
import app.cart.CartAction

/**
 * Sends the same tracking action as toolsOpeningTracking.
 */
val toolsOpeningTrackingAlt: (ScreenshotatorViewHolder) -> Unit
    get() = { _: ScreenshotatorViewHolder ->
        (AppComponents.configuratorView as ConfiguratorPresenter).handleInput(CartAction.SCREENSHOTATOR_TOOLS_OPENING)
    }
