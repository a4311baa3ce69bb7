/*
 * Wraps the merged quote map with a session token, giving sessionID and talrerelFile entries.
 * Instances come only from fullConfiguration. It adds a product entry for each recap view whose
 * configuration has furniture, then one project entry built from the form result. The project
 * photo, when a path is found, is encoded by the caller-supplied base64Encoder.
 */
package com.talrerel.osmose.core.model.objects.server.upload

import com.talrerel.osmose.core.model.objects.runtime.SenderFormResult
import com.talrerel.osmose.core.model.objects.runtime.views.project.ProjectRecapView
import java.io.File

class QuoteSpi private constructor(sendables: List<Sendable>, private val sessionToken: String) :
    Quote(sendables) {

    override fun toSimpleMap(): Map<String, Any> {
        // LinkedHashMap keeps sessionID ahead of talrerelFile when the map is serialized in
        // order.
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["sessionID"] = sessionToken
        map["talrerelFile"] = super.toSimpleMap()
        return map
    }

    companion object {
        @JvmStatic
        fun fullConfiguration(
            itemsToSend: List<ProjectRecapView>,
            formResult: SenderFormResult,
            sessionToken: String,
            base64Encoder: (file: File) -> String,
        ): QuoteSpi {
            val sendables = mutableListOf<Sendable>()
            val projectPhotoUrl: String? =
                ProjectRecapView.extractSingleProjectPhoto(itemsToSend)
            for (recapView in itemsToSend) {
                // Configurations without furniture are left out; the project entry is still sent
                // even when no products remain.
                if (recapView.configuration.hasFurniture()) {
                    sendables.add(QuoteSpiConfiguration(recapView.configuration))
                }
            }
            // The encoder is called only when a photo path was extracted; otherwise the project
            // goes out without a photo.
            val base64Photo = projectPhotoUrl?.let {
                base64Encoder(File(it))
            }
            // Added last, and as an object sendable it lands under its own "project" key beside
            // the "products" list.
            sendables.add(QuoteSpiProjectInfo(formResult, base64Photo))
            return QuoteSpi(sendables, sessionToken)
        }
    }
}
