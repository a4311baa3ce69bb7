package app.cache

import app.datalayer.factory.CachedDataType
import app.database.tables.CaptureTable

/**
 * Builds the capture table bound to the server captures type.
 */
object ServerCaptureQueries : (Database) -> CaptureTable {
    override fun invoke(db: Database): CaptureTable {
        return CaptureTable(db, CachedDataType.SERVER_CAPTURES)
    }
}
