/*
 * Uploads a local file as a photo via the API client's photo-upload endpoint. It checks
 * connectivity first, then whether the file exists, and throws a different exception for each
 * failure.
 */
package quote

import app.core.AppComponents
import app.error.MessageException
import app.export.ApiClient
import app.export.Endpoint
import app.export.PhotoUploadBody
import app.export.PhotoUploadUrlMapper
import app.network.NetworkUtils
import app.context.AppContext
import android.content.ContextWrapper
import java.io.File

suspend fun uploadPhoto(filePath: String): Any? {
    val file = File(filePath)
    // The cast to ContextWrapper exposes baseContext for the online check; any other context type
    // throws ClassCastException.
    val context = AppComponents.getFlagSource(AppComponents.instance).appContext as ContextWrapper
    if (NetworkUtils.isOnline(context.baseContext)) {
        if (file.exists()) {
            // Returns whatever the request produces after PhotoUploadUrlMapper maps the response.
            return with(ApiClient) { Endpoint.PHOTO_UPLOAD
                .requestWithBody(PhotoUploadBody(file), PhotoUploadUrlMapper) }
        }
        throw java.lang.IllegalStateException("Could not upload a photo, $file does not exists")
    }
    throw MessageException( "No connection during photo upload")
}
