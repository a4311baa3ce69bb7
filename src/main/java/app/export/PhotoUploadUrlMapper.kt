package app.export

import app.failure.ServiceException
import app.markup.j0_2
import app.markup.k_2
import app.markup.l_2

public object PhotoUploadUrlMapper : (Boolean, k_2, Throwable?) -> String {
    override fun invoke(success: Boolean, json: k_2, failure: Throwable?): String {
        val primitive: j0_2?
        val fileUrl: String?
        var message: String

        if (!success) {
            // The original failure is rethrown unchanged; a generic 400 is raised only when none
            // exists.
            if (failure != null) {
                throw failure
            }
            throw ServiceException(400, "Unknwon error during service call")
        }
        primitive = l_2.d(json).get("file_url")?.let {
            l_2.e(it)
        }
        fileUrl = primitive?.let { l_2.c(it) }
        // A missing file_url fails the upload instead of returning null.
        if (fileUrl == null) {
            message = "Photo upload service did not respond with a file url"
            throw IllegalArgumentException(message)
        }
        return fileUrl
    }
}
