/*
 * Sends stored analytics event records to the analytics endpoint as one JSON array in a single
 * request, inside the caller's coroutine. send answers true for an empty list or a successful
 * response, and false when offline or when the request does not succeed. jobRegistry wraps a
 * coroutine scope on the IO dispatcher.
 */
package analytics2

import app.events.AnalyticsEventRecord
import app.export.ApiClient
import app.export.ApiClient.requestWithBody
import app.export.Endpoint
import app.export.JobRegistry
import app.network.NetworkUtils
import com.talrerel.osmose.android.TalrerelApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

object EventSender {
    @JvmField
    val jobRegistry = JobRegistry(CoroutineScope(Dispatchers.IO))

    /**
     * The empty check comes first, so an empty batch gives true even when offline.
     */
    suspend fun send(list: List<AnalyticsEventRecord>, retryCount: Int = 0): Boolean {
        if (list.isEmpty()) {
            return true
        }
        if (!NetworkUtils.isOnline(TalrerelApplication.getInstance())) {
            return false
        }
        // The retry count has no effect on the request.
        return with(ApiClient) {
            // Only the callback's first value, the success flag, becomes the result; the other two
            // are ignored.
            Endpoint.ANALYTICS.requestWithBody({ listEventPayload(list) }) { success, _, _ -> success }
        }
    }

    /** The records as the analytics table stores them, one object each. */
    private fun listEventPayload(list: List<AnalyticsEventRecord>) = JsonArray(list.map {
        buildJsonObject {
            put("timestamp", JsonPrimitive(it.timestamp))
            put("action", JsonPrimitive(it.action))
            put("c_id", JsonPrimitive(it.catalogId))
            put("f_id", JsonPrimitive(it.furnitureId))
            put("f_ref", JsonPrimitive(it.furnitureReference))
            put("f_c_ref", JsonPrimitive(it.furnitureClientReference))
        }
    })
}
