package commands

import app.commands.Command
import app.placement.TrackingController
import rendering.ViewportSizes

/** Fixes the size, in pixels, of the frames the scene renders and captures. */
class ScreenshotSizeCommand : Command() {
    @JvmField var width = 0
    @JvmField var height = 0

    override fun run(viewCallback: TrackingController) {
        ViewportSizes.defaultSize.x = width.toFloat()
        ViewportSizes.defaultSize.y = height.toFloat()
    }

    override fun rollback(viewCallback: TrackingController) {
    }
}
