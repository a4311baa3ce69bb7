/*
 * Presenter action that places a DimensionFlowSupplier in the presenter's Subscriptions. The
 * supplier carries the screenshot presenter, callback and display mode, and opens the flow only
 * when it is invoked. The cast throws if the presenter's subscriptions is another type.
 */
package app.configurator4

import com.talrerel.osmose.core.model.enums.enums_3d.DimensionDisplayMode
import app.screenshot.ScreenshotCallback
import subscriptions.Subscriptions

/**
 * Registers the dimension flow under the SCREENSHOT_TEXT key.
 */
class ScreenshotTextAction(
    private val presenter: ScreenshotCapture,
    private val settings: ScreenshotCallback?,
    private val displayMode: DimensionDisplayMode?,
) : Function1<ConfiguratorPresenter, Unit> {
    override fun invoke(controller: ConfiguratorPresenter) {
        (controller.subscriptions as Subscriptions).subscribe(
            "SCREENSHOT_TEXT",
            DimensionFlowSupplier(controller, presenter, settings, displayMode),
        )
    }
}
