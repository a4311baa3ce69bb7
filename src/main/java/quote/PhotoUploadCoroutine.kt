package quote

import app.core.AppComponents
import app.error.MessageException
import app.export.ApiClient
import app.export.Endpoint
import app.export.PhotoUploadBody
import app.export.PhotoUploadReader
import app.network.NetworkUtils
import app.context.AppContext
import java.io.File

suspend fun uploadPhoto(filePath: String): Any? {
    val file = File(filePath)
    val context = AppComponents.appContext() as AppContext
    // Connectivity is checked before the file, so offline always reports no connection even if the
    // file is missing.
    if (NetworkUtils.isOnline(context.baseContext)) {
        if (file.exists()) {
            return ApiClient
                .requestWithBody(Endpoint.PHOTO_UPLOAD, PhotoUploadBody(file), PhotoUploadReader)
        }
        // Reached only when online but the file path does not exist.
        throw java.lang.IllegalStateException("Could not upload a photo, $file does not exists")
    }
    throw MessageException( "No connection during photo upload")
}
