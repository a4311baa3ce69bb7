package app.screen

import app.context.AppContext
import app.configurator4.ConfiguratorPresenter
import app.cart.CartAction

/**
 * Event tracking for the current furniture screenshot.
 */
val furnitureCurrentTrackingAction: (ScreenshotatorViewHolder) -> Unit
    get() = { _: ScreenshotatorViewHolder ->
        (AppContext.presenter<ConfiguratorPresenter>() as ConfiguratorPresenter).handleInput(
            CartAction.SCREENSHOTATOR_SCREENSHOTS_FURNITURE_CURRENT,
        )
    }
