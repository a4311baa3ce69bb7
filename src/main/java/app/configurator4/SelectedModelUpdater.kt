package app.configurator4

import app.export.PixmapExport

/**
 * Copies the current screenshot request and naming settings into the pixmap export state.
 */
internal class SelectedModelUpdater(
    private val controller: ScreenshotCapture,
    private val state: PixmapExport
) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(scriptController: ConfiguratorPresenter): Unit {
        // A missing request fails here before any field is changed.
        val request = ScreenshotCapture.getRequest(controller) ?: throw NullPointerException()

        state.mediaInfo = request
        val automatic = request.captureKind.isAutomatic()
        val script = scriptController.scriptController

        if (automatic) {
            // Takes the first configuration of the project; throws NoSuchElementException when the
            // project has none.
            state.projectConfiguration = scriptController.projectStateStore.configurationSelection.project.allConfigurations()
                .iterator()
                .next()
            state.defaultConfiguration = script.defaultConfiguration
        }

        state.fileName =
            if (script.isScreenshotGenerator() && script.driverState != null) script.driverState!!.currentScreenshot().fileName else null
        // Falls back to "NAMING_DEFAULT" when there is no generator, driver state or extension.
        state.extension =
            (if (script.isScreenshotGenerator()) script.driverState?.namingSettings?.extension else null) ?: "NAMING_DEFAULT"
        state.namingMode =
            if (script.isScreenshotGenerator()) script.driverState?.namingSettings?.namingMode else null
    }

}
