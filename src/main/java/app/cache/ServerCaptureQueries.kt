/*
 * Each call builds a new CaptureTable on the given cache manager for the SERVER_CAPTURES data
 * type.
 */
package app.cache

import app.datalayer.factory.CachedDataType
import app.database.tables.CaptureTable

object ServerCaptureQueries : (CacheManager) -> CaptureTable {
    override fun invoke(db: CacheManager): CaptureTable {
        return CaptureTable(db, CachedDataType.SERVER_CAPTURES)
    }
}
