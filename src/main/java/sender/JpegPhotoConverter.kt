package sender

import android.graphics.Bitmap
import app.dispatch.DateAndUrlUtils
import java.io.File

/**
 * Adapts photo compression to a plain function type, so callers can pass it wherever a (File) ->
 * Any? converter is expected.
 */
internal object JpegPhotoConverter : (File) -> Any? {
    override fun invoke(photoFile: File): Any? {
        return DateAndUrlUtils.compressPhoto(photoFile, Bitmap.CompressFormat.JPEG)
    }
}
