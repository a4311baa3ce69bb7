package app.export

import io.ktor.client.request.forms.FormBuilder
import java.io.File
import java.util.Base64
import java.nio.charset.StandardCharsets

internal class PhotoFormBuilder(
    private val file: File
) : () -> Any? {
    /**
     * Builds a form with the encoded photo as text plus the file name.
     */
    override fun invoke(): Any? {
        val builder = FormBuilder()
        var photoByteArray = this.file.readBytes()
        // Base64 encoding of the photo content
        if (photoByteArray.size != 0) {
            photoByteArray = Base64.getEncoder().encode(photoByteArray)
        }
        // An empty file skips encoding and its empty bytes are sent unchanged.
        builder.append("photo", String(photoByteArray, StandardCharsets.UTF_8))
        builder.append("file_name", this.file.getName())
        return builder.build()
    }
}
