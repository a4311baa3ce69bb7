/*
 * Each call builds a new CollectionTable on the given cache manager for the COLLECTIONS cached
 * data type.
 */
package app.cache

import app.datalayer.factory.CachedDataType
import app.database.tables.CollectionTable

object CollectionQueries : (CacheManager) -> CollectionTable {
    override fun invoke(database: CacheManager): CollectionTable {
        return CollectionTable(database, CachedDataType.COLLECTIONS)
    }
}
