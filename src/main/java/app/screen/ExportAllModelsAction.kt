/*
 * Asks the configurator presenter to export every model through the screenshot tool's export-all
 * input, whatever holder is passed in.
 */
package app.screen

import app.cart.CartAction
import app.configurator4.ConfiguratorPresenter
import app.context.AppContext

class ExportAllModelsAction : (ScreenshotatorViewHolder) -> Unit {
    /**
     * The cast throws if AppContext returns no ConfiguratorPresenter.
     */
    override fun invoke(holder: ScreenshotatorViewHolder) {
        (AppContext.presenter<ConfiguratorPresenter>() as ConfiguratorPresenter).handleInput(
            CartAction.SCREENSHOTATOR_EXPORT_MODELS_ALL,
        )
    }
}
