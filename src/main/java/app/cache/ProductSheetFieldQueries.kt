/*
 * Each call builds a new ProductSheetFieldTable on the given cache manager, bound to the
 * PRODUCT_SHEET_FIELDS cached data type.
 */
package app.cache

import app.datalayer.factory.CachedDataType
import app.database.tables.ProductSheetFieldTable

object ProductSheetFieldQueries : (CacheManager) -> ProductSheetFieldTable {
    override fun invoke(database: CacheManager): ProductSheetFieldTable {
        return ProductSheetFieldTable(database, CachedDataType.PRODUCT_SHEET_FIELDS)
    }
}
