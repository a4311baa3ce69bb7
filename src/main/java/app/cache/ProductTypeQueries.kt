/*
 * Each call builds a new ProductTypesTable on the given cache manager for the PRODUCT_TYPES cached
 * data type.
 */
package app.cache

import app.datalayer.factory.CachedDataType
import app.db.tables.ProductTypesTable

object ProductTypeQueries : (CacheManager) -> ProductTypesTable {
    override fun invoke(database: CacheManager): ProductTypesTable {
        return ProductTypesTable(database, CachedDataType.PRODUCT_TYPES)
    }
}
