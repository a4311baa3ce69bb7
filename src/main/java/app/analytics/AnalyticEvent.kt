package app.analytics

/**
 * One analytic event about a furniture.
 *
 * @param dbId local DB row id, `-1L` by default.
 * @param catalogId the catalog this furniture belongs to.
 */
data class AnalyticEvent(
    val dbId: Long = -1,
    val timestamp: Long,
    val action: String,
    val catalogId: Long,
    val furnitureId: Long,
    val furnitureReference: String,
    val furnitureClientReference: String,
)
