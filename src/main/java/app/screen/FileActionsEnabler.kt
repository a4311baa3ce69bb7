package app.screen

import app.core.AppComponents
import app.files.FileHelper
import java.io.File

/**
 * Zip is enabled when a zip exists or results exist; share and open need the zip itself.
 */
object FileActionsEnabler : (ScreenshotatorViewHolder) -> Unit {
  override fun invoke(holder: ScreenshotatorViewHolder) {
    holder.zipButton {
      isEnabled = AppComponents.get().scriptController.run {
        File(zipResultPath()).exists() || FileHelper.hasFiles(File(resultsDirectoryPath()))
      }
    }
    val zipped = File(AppComponents.get().scriptController.zipResultPath()).exists()
    holder.shareButton { isEnabled = zipped }
    holder.openButton { isEnabled = zipped }
  }
}
