package app.screen

import app.configurator4.ConfiguratorPresenter
import app.core.AppComponents
import app.cart.CartAction

/**
 * Event tracking for tools feature.
 */
val toolsOpeningTracking: (ScreenshotatorViewHolder) -> Unit
    get() = { _: ScreenshotatorViewHolder ->
        (AppComponents.configuratorView as ConfiguratorPresenter).handleInput(CartAction.SCREENSHOTATOR_TOOLS_OPENING)
    }
