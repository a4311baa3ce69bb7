/*
 * Sends one analytics record and, only when EventSender.send reports failure for the one-element
 * list, writes the record's fields as a row of the local "analytics" table.
 */
package analytics2

import app.datalayer.factory.DataLayer
import app.sync.ContentValuesBuilder
import app.events.AnalyticsEventRecord

class EventSendJob(private val event: AnalyticsEventRecord) {
    suspend fun invoke() {
        // Events that could not be sent are kept in the local analytics table
        if (!EventSender.send(listOf(event))) {
            val server = DataLayer.analyticsData

            val tableAnalytics = server.lazyHolder.value
            val placeHolders = ContentValuesBuilder()
            // The keys are the analytics table's column names, and the record's id is not among
            // them.
            placeHolders.put("timestamp", event.timestamp)
            placeHolders.put("action", event.action)
            placeHolders.put("c_id", event.catalogId)
            placeHolders.put("f_id", event.furnitureId)
            placeHolders.put("f_ref", event.furnitureReference)
            placeHolders.put("f_c_ref", event.furnitureClientReference)
            tableAnalytics.database.insert("analytics", placeHolders)
        }
    }
}
