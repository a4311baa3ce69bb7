package app.configurator4

import com.talrerel.osmose.core.model.enums.enums_3d.DimensionDisplayMode
import screenshot.ScreenshotSettings

/**
 * Registers the dimension flow under the SCREENSHOT_TEXT key.
 */
class ScreenshotTextAction(
    private val presenter: ScreenshotCapture,
    private val settings: ScreenshotSettings,
    private val displayMode: DimensionDisplayMode,
) : Function1<ConfiguratorPresenter, Unit> {
    override fun invoke(controller: ConfiguratorPresenter) {
        // Registers under a fixed key, so each call replaces or adds to the same entry in the
        // subscription registry.
        controller.subscriptions.register(
            "SCREENSHOT_TEXT",
            DimensionFlowSupplier(controller, presenter, settings, displayMode),
        )
    }
}
