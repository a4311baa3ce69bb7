package app.screen

import app.core.AppComponents
import app.configurator4.ConfiguratorPresenter
import app.cart.CartAction

/**
 * Event tracking for the screenshots of all furnitures.
 */
val furnituresAllTrackingAction: (ScreenshotatorViewHolder) -> Unit
    get() = { _: ScreenshotatorViewHolder ->
        (AppComponents.configuratorView as ConfiguratorPresenter).handleInput(
            CartAction.SCREENSHOTATOR_SCREENSHOTS_FURNITURES_ALL,
        )
    }
