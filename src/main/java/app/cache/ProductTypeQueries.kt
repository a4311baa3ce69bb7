package app.cache

import app.datalayer.factory.CachedDataType
import app.db.tables.ProductTypesTable

/**
 * Builds the product types table bound to its cached data type.
 */
object ProductTypeQueries : (Database) -> ProductTypesTable {
    override fun invoke(database: Database): ProductTypesTable {
        return ProductTypesTable(database, CachedDataType.PRODUCT_TYPES)
    }
}
