package app.export

import android.util.Base64
import java.io.File
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * The JSON body that uploads a photo: its file name and its bytes in Base64.
 */
class PhotoUploadBody(private val file: File) : () -> JsonElement {
    override fun invoke(): JsonElement = buildJsonObject {
        put("name", file.name)
        put("file", Base64.encodeToString(file.readBytes(), Base64.NO_WRAP))
    }
}
