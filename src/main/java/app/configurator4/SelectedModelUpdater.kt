/*
 * Fills the PixmapExport state from the capture's current request and the presenter's script
 * controller. The request becomes the media info. Automatic captures also record the project's
 * first configuration and the script's current one. The file name, extension and naming mode are
 * set last.
 */
package app.configurator4

import app.export.PixmapExport

internal class SelectedModelUpdater(
    private val controller: ScreenshotCapture,
    private val state: PixmapExport
) : (ConfiguratorPresenter) -> Unit {
    override fun invoke(scriptController: ConfiguratorPresenter): Unit {
        // A missing request throws NullPointerException before any state is changed.
        val request = ScreenshotCapture.getRequest(controller) ?: throw NullPointerException()

        state.mediaInfo = request
        val automatic = request.captureKind.isAutomatic
        val script = scriptController.scriptController

        if (automatic) {
            // next() throws NoSuchElementException when the project has no configurations.
            state.projectConfiguration = scriptController.projectStateStore.configurationSelection.project.allConfigurations()
                .iterator()
                .next()
            state.defaultConfiguration = script.currentConfiguration
        }

        // A running screenshot script names the file after the item it is on; otherwise the
        // default naming applies.
        state.fileName = if (script.isScreenshotting) script.pendingName else null
        state.extension = "NAMING_DEFAULT"
        state.namingMode = null
    }

}
