/*
 * Turns each configuration of a flow into export files on disk. For each configuration, emit first
 * records it on the runner, so that errors logged later name it. It then picks a naming seed from
 * the export scope and writes every ConfigurationExport entry into its folder, together with the
 * files it lists and its photos.
 */
package scripts

import app.export.ScreenshotNamer
import app.files.FileCache
import com.talrerel.osmose.core.model.application.Model
import com.talrerel.osmose.core.model.objects.runtime.Configuration
import com.talrerel.osmose.core.model.objects.runtime.ConfigurationExport
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

/**
 * Exports each configuration of the script's flow (ExportCoroutine) to the script results: its
 * description, the files it brings and its screenshots. A configuration that fails is logged and the
 * next one goes on.
 */
internal class ExportCollector(
    private val runner: ScriptExecutor,
    private val filter: ExportScope,
) : FlowCollector<Configuration> {
    override suspend fun emit(value: Configuration) {
        runner.currentConfiguration = value
        try {
            // A null structure throws an IllegalArgumentException, which the catch below logs with
            // this message.
            requireNotNull(value.structure()) { "No structure available : cannot export configuration." }
            val accessory = filter.forLevel1Accessories || filter.forAccessories || filter.forModulesPairing
            // Possibility scopes name files after the configuration's reference file name.
            // Accessory scopes use the internal reference of the first accessory, and other scopes
            // pass null.
            val seed = when {
                filter.forPossibilities -> ScreenshotNamer.INSTANCE.referenceFileName(value)
                accessory -> value.accessoriesOnParent(-1L).firstOrNull()?.internalReference()
                else -> null
            }
            for (export in ConfigurationExport.exportDataFor(value, seed, runner.screenshotEmptyPath, accessory)) {
                val folder = FileCache.createDirectory(export.folder)
                Model.files().writeStringToFile(File(folder, export.fileName).absolutePath, export.fileContent())
                // Copies keep their own file names and overwrite an existing file of the same
                // name.
                for (path in export.files) File(path).copyTo(File(folder, File(path).name), true)
                if (export.hasPhotos()) {
                    val photos = FileCache.createDirectory(export.photosFolder)
                    // Photos are renamed by their position and keep their extension, so a second
                    // photo "a.jpg" becomes "1.jpg".
                    export.photos.forEachIndexed { index, photo ->
                        File(photo).copyTo(File(photos, "$index.${File(photo).extension}"), true)
                    }
                }
            }
        } catch (e: Exception) {
            // The error is only logged and emit returns normally, so the flow goes on with the
            // next configuration. Files already written for this configuration stay on disk.
            runner.logNonFatalErrorDefault(e)
        }
    }
}
