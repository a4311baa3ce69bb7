package app.api2

import android.graphics.Bitmap
import app.dispatch.DateAndUrlUtils
import java.io.File

/**
 * Encodes a photo file as jpeg, in Base64 text.
 *
 * @param photoFile File to be encoded.
 * @return The jpeg file's bytes in Base64.
 */
internal object JpegFileEncoder : (File) -> String {
    /**
     * Compression is delegated entirely; the input file's fate depends on
     * DateAndUrlUtils.compress.
     */
    override fun invoke(photoFile: File): String {
        return android.util.Base64.encodeToString(DateAndUrlUtils.compress(photoFile, Bitmap.CompressFormat.JPEG).readBytes(), android.util.Base64.NO_WRAP)
    }
}
