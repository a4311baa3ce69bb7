package app.events

/**
 * One product event for the company's analytics server (a 360 or AR display of a furniture); kept
 * in the local analytics table while it cannot be sent.
 */
data class AnalyticsEventRecord(
    /** The row id in the local table, 0 until stored. */
    val id: Long = 0L,
    /** Seconds since 1970. */
    val timestamp: Long,
    val action: String,
    val catalogId: Long,
    val furnitureId: Long,
    val furnitureReference: String?,
    val furnitureClientReference: String?,
)
