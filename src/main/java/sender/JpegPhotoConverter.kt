package sender

import android.graphics.Bitmap
import app.dispatch.DateAndUrlUtils
import java.io.File

/**
 * Adapts photo compression to a plain function type, so callers can pass it wherever a (File) ->
 * String? converter is expected.
 */
internal object JpegPhotoConverter : (File) -> String? {
    override fun invoke(photoFile: File): String? {
        return DateAndUrlUtils.compressPhoto(photoFile, Bitmap.CompressFormat.JPEG)
    }
}
