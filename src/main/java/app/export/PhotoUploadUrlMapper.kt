/*
 * Extracts the uploaded file's URL from a photo upload response. A failed call rethrows the given
 * failure, or throws a ServiceException with code 400 when no failure was given. A success without
 * a string file_url throws IllegalArgumentException.
 */
package app.export

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

public object PhotoUploadUrlMapper : (Boolean, JsonElement, Throwable?) -> String {
    override fun invoke(success: Boolean, json: JsonElement, failure: Throwable?): String {
        val primitive: JsonPrimitive?
        val fileUrl: String?
        var message: String

        if (!success) {
            if (failure != null) {
                throw failure
            }
            throw ServiceException(400, "Unknwon error during service call")
        }
        // jsonPrimitive throws IllegalArgumentException when file_url is an object or an array.
        primitive = json.jsonObject.get("file_url")?.let {
            it.jsonPrimitive
        }
        // contentOrNull gives null for a JSON null, so {"file_url": null} counts as missing.
        fileUrl = primitive?.let { it.contentOrNull }
        if (fileUrl == null) {
            message = "Photo upload service did not respond with a file url"
            throw IllegalArgumentException(message)
        }
        return fileUrl
    }
}
