/*
 * Enables the file buttons from disk state. Download needs the zip or files that FileCache reports
 * in the result folder, while share and clear need the zip itself. So result files without a zip
 * enable download alone.
 */
package app.screen

import app.core.AppComponents
import app.files.FileCache
import scripts.getResultFolder
import scripts.getZipResultPath
import java.io.File

object FileActionsEnabler : (ScreenshotatorViewHolder) -> Unit {
  override fun invoke(holder: ScreenshotatorViewHolder) {
    holder.downloadButton.value.apply {
      isEnabled = run {
        File(getZipResultPath()).exists() || FileCache.hasFiles(File(getResultFolder()))
      }
    }
    val zipped = File(getZipResultPath()).exists()
    holder.toolsShare.value.apply { isEnabled = zipped }
    holder.clearButton.value.apply { isEnabled = zipped }
  }
}
