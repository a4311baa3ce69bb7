/*
 * Each call builds a new CatalogTable on the given cache manager for the CATALOGS data type.
 */
package app.cache

import app.datalayer.factory.CachedDataType
import app.database.tables.CatalogTable

object CatalogQueries : (CacheManager) -> CatalogTable {
    override fun invoke(db: CacheManager): CatalogTable {
        return CatalogTable(db, CachedDataType.CATALOGS)
    }
}
