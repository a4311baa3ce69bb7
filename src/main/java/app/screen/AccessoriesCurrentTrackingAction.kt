package app.screen

import app.context.AppContext
import app.configurator4.ConfiguratorPresenter
import app.cart.CartAction

/**
 * Event tracking for the current accessories screenshot.
 */
val accessoriesCurrentTrackingAction: (ScreenshotatorViewHolder) -> Unit
    get() = { _: ScreenshotatorViewHolder ->
        (AppContext.presenter<ConfiguratorPresenter>() as ConfiguratorPresenter).handleInput(
            CartAction.SCREENSHOTATOR_SCREENSHOTS_ACCESSORIES_CURRENT,
        )
    }
