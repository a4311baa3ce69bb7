package app.cache

import app.datalayer.factory.CachedDataType
import app.database.tables.PriceConfigurationTable

/**
 * Builds the price configuration table bound to its cached data type.
 */
object PriceConfigurationQueries : (Database) -> PriceConfigurationTable {
    override fun invoke(database: Database): PriceConfigurationTable {
        return PriceConfigurationTable(database, CachedDataType.PRICE_CONFIGURATIONS)
    }
}
