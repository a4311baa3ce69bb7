package files

import android.content.Context
import com.talrerel.osmose.core.model.application.Model
import com.talrerel.osmose.core.model.enums.application.DirectoryType
import java.io.File

/**
 * A new file of that name in the app's temporary folder, for an export to share (a cart's PDF);
 * a file left there by an earlier export is replaced.
 */
fun Context.createExportFile(name: String): File {
    val folder = File(Model.files().directoryFor(DirectoryType.TEMP))
    folder.mkdirs()
    return File(folder, name).also { it.delete() }
}
