package app.api2

import android.graphics.Bitmap
import app.dispatch.DateAndUrlUtils
import java.io.File

/**
 * Encodes a photo file as a jpeg file.
 *
 * @param photoFile File to be encoded.
 * @return A jpeg encoded [File].
 */
internal object JpegFileEncoder : (File) -> File {
    /**
     * Compression is delegated entirely; the input file's fate depends on
     * DateAndUrlUtils.compress.
     */
    override fun invoke(photoFile: File): File {
        return DateAndUrlUtils.compress(photoFile, Bitmap.CompressFormat.JPEG)
    }
}
