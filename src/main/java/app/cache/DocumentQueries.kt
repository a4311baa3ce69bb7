/*
 * Each call builds a new DocumentTable on the given cache manager for the DOCUMENTS data type.
 */
package app.cache

import app.datalayer.factory.CachedDataType
import app.database.tables.DocumentTable

object DocumentQueries : (CacheManager) -> DocumentTable {
    override fun invoke(db: CacheManager): DocumentTable {
        return DocumentTable(db, CachedDataType.DOCUMENTS)
    }
}
