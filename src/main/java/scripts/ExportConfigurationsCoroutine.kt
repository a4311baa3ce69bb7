/*
 * Exports every configuration of a scope to files: the configuration flow is gathered into the
 * executor's shared pending list, then drained one item at a time. Each item becomes the
 * executor's current configuration, its export data is computed, and its content, attached files
 * and renamed photos are written into cache directories. A failure on one configuration is logged
 * as non-fatal and the loop moves on. A failure outside that inner step reports an error for the
 * whole operation instead of finishing the script.
 */
package scripts

import app.configurator4.ConfiguratorPresenter
import app.export.ScreenshotNamer
import app.files.FileCache
import com.talrerel.osmose.core.model.application.Model
import com.talrerel.osmose.core.model.objects.runtime.ConfigurationExport
import kotlinx.coroutines.flow.toList
import java.io.File
import kotlin.math.max

private class ExportConfigurationsCoroutine(
    private val controller: ScriptExecutor,
    private val operation: ConfiguratorPresenter,
    private val exportScope: ExportScope,
) {
    suspend operator fun invoke() {
        try {
            // The whole flow is collected before the loop starts, so the pending list holds the
            // full count before the first progress report.
            controller.pendingConfigurations.addAll(controller.createConfigurationFlowDefault(operation, exportScope).toList())
            val iterator = controller.pendingConfigurations.iterator()
            while (iterator.hasNext()) {
                // Called before the current item is removed, so the count still includes the
                // configuration about to be exported.
                controller.reportRemaining()
                val configuration = iterator.next()
                iterator.remove()
                controller.currentConfiguration = configuration
                println("DesignerScripts : Exporting furniture ${controller.describeCurrentItem()}")

                try {
                    val structure = configuration.structure()
                    // This exception is caught by the inner handler below, so a missing structure
                    // only skips this configuration.
                    if (structure == null) {
                        throw IllegalArgumentException("No structure available : cannot export configuration.")
                    }
                    val isExportingAccessory = (exportScope.forLevel1Accessories
                            || exportScope.forAccessories
                            || exportScope.forModulesPairing)

                    // Possibility scopes are checked first. Accessory scopes use the internal
                    // reference of the first accessory on parent -1L, which is null when there is
                    // none.
                    val seed = if (exportScope.forPossibilities) {
                        ScreenshotNamer.INSTANCE.referenceFileName(configuration)
                    } else if (isExportingAccessory) {
                        val firstAccessory =
                            configuration.accessoriesOnParent(-1L).firstOrNull()
                        firstAccessory?.internalReference()
                    } else {
                        null
                    }
                    val exportDataCollection = ConfigurationExport.exportDataFor(
                        configuration, seed, controller.screenshotEmptyPath, isExportingAccessory
                    )
                    for (exportData in exportDataCollection) {
                        val folder =
                            FileCache.createDirectory(exportData.folder)
                        val outFile =
                            File(folder, exportData.fileName)
                        Model.files()
                            .writeStringToFile(outFile.absolutePath, exportData.fileContent())

                        // export files (like manuals)
                        for (path in exportData.files) {
                            val inFile = File(path)
                            // The copy keeps the name of the source file.
                            val fileName = File(path).name
                            val outFile1 =
                                File(folder, fileName)
                            inFile.copyTo(outFile1, true)
                        }
                        // export the screenshots
                        if (exportData.hasPhotos()) {
                            val photoResultFolder =
                                FileCache.createDirectory(exportData.photosFolder)
                            // The counter restarts for each export data entry, and each photo is
                            // renamed to its position; for example, the third photo
                            // "shots/top.png" becomes "2.png".
                            var fileCount = 0
                            for (photo in exportData.photos) {
                                val inFile1 = File(photo)
                                // extension of the last path segment, empty when it has none
                                var extensionIndex = photo.lastIndexOf('.')
                                // A dot before the last separator belongs to a folder name. For
                                // "v1.2/img" the dot is at 2 and the slash at 4, so the file gets
                                // no extension and its copy is named "0.".
                                if (max(photo.lastIndexOf('/'), photo.lastIndexOf('\\')) > extensionIndex) {
                                    extensionIndex = -1
                                }
                                val extension = if (extensionIndex == -1) "" else photo.substring(extensionIndex + 1)
                                val file = "" + fileCount + "." + extension
                                val outFile2 =
                                    File(photoResultFolder, file)
                                inFile1.copyTo(outFile2, true)
                                fileCount++
                            }
                        }
                    }
                } catch (e: Exception) {
                    controller.logNonFatalErrorDefault(e)
                }
            }
            // Reached only when the loop ends. Any Throwable from collecting the flow, from
            // finishing, or from outside the per-item handler goes to reportError instead.
            controller.finishScript(operation)
        } catch (e: Throwable) {
            controller.reportError(operation, e)
        }
    }
}
