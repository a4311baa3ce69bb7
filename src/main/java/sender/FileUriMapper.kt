/*
 * Maps a file to a URI string through the app's file provider, with the controller's activity as
 * context.
 */
package sender

import com.talrerel.osmose.android.util.TalrerelFileProvider
import java.io.File

internal class FileUriMapper(
        private val controller: SenderControllerImpl,
) : (File) -> String {
        override fun invoke(file: File): String {
                return TalrerelFileProvider.getUriForFile(controller.activity!!, file)
                        .toString()
        }
}
