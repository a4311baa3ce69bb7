/*
 * Reads a photo file into form data, with the Base64-encoded content under "photo" and the file
 * name under "file_name".
 */
package app.export

import io.ktor.client.request.forms.formData
import java.io.File
import java.util.Base64
import java.nio.charset.StandardCharsets

internal class PhotoFormBuilder(
    private val file: File
) : () -> Any? {
    override fun invoke(): Any? {
        // The whole file is loaded into memory, and an unreadable file throws IOException.
        var photoByteArray = this.file.readBytes()
        // Base64 encoding of the photo content
        if (photoByteArray.size != 0) {
            photoByteArray = Base64.getEncoder().encode(photoByteArray)
        }
        val photo = String(photoByteArray, StandardCharsets.UTF_8)
        return formData {
            append("photo", photo)
            append("file_name", file.name)
        }
    }
}
