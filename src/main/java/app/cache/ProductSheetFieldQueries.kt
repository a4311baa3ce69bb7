package app.cache

import app.datalayer.factory.CachedDataType
import app.database.tables.ProductSheetFieldTable

/**
 * Builds the product sheet field table bound to its cached data type.
 */
object ProductSheetFieldQueries : (Database) -> ProductSheetFieldTable {
    override fun invoke(database: Database): ProductSheetFieldTable {
        return ProductSheetFieldTable(database, CachedDataType.PRODUCT_SHEET_FIELDS)
    }
}
