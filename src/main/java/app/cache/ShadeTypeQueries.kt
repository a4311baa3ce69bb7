/*
 * Each call builds a new ShadeTypesTable on the given cache manager for the SHADE_TYPES cached
 * data type.
 */
package app.cache

import app.datalayer.factory.CachedDataType
import app.db.tables.ShadeTypesTable

object ShadeTypeQueries : (CacheManager) -> ShadeTypesTable {
    override fun invoke(database: CacheManager): ShadeTypesTable {
        return ShadeTypesTable(database, CachedDataType.SHADE_TYPES)
    }
}
