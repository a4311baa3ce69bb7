/*
 * Each call builds a new ShadeTable on the given cache manager for SHADES.
 */
package app.cache

import app.datalayer.factory.CachedDataType
import app.catalog.sync.ShadeTable

object ShadeQueries : (CacheManager) -> ShadeTable {
    override fun invoke(db: CacheManager): ShadeTable {
        return ShadeTable(db, CachedDataType.SHADES)
    }
}
