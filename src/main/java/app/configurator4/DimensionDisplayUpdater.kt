package app.configurator4

import app.command.PayloadCommand
import app.scene7.TextStyle
import app.screenshot.ScreenshotCallback
import captions.CaptionStore
import com.talrerel.osmose.core.model.enums.enums_3d.DimensionDisplayMode
import rendering.ScenePose
import rendering.ViewpointMode

/**
 * Shows the screenshot's captions in the scene, from the current viewpoint, in the text style of
 * the dimension mode (the renderer's default without one); once shown, the screenshot is taken.
 */
class DimensionDisplayUpdater(
    private val captions: CaptionStore,
    private val callback: ScreenshotCallback?,
    private val displayMode: DimensionDisplayMode?,
    private val capture: ScreenshotCapture,
) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(presenter: ConfiguratorPresenter) {
        val style = when (displayMode) {
            DimensionDisplayMode.BOX -> TextStyle.PROXIMA_STYLE
            DimensionDisplayMode.CITY_FURNITURE -> TextStyle.MONTSERRAT_STYLE
            DimensionDisplayMode.PRETTY_LINES -> TextStyle.DARK_STYLE
            else -> null
        }
        val command = PayloadCommand(6)
        command.payload = ScenePose(captions, ViewpointMode.CURRENT, null, style)
        command.enqueue()
    }
}
