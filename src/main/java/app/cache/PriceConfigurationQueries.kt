/*
 * Each call builds a new PriceConfigurationTable on the given cache manager, bound to the
 * PRICE_CONFIGURATIONS cached data type.
 */
package app.cache

import app.datalayer.factory.CachedDataType
import app.database.tables.PriceConfigurationTable

object PriceConfigurationQueries : (CacheManager) -> PriceConfigurationTable {
    override fun invoke(database: CacheManager): PriceConfigurationTable {
        return PriceConfigurationTable(database, CachedDataType.PRICE_CONFIGURATIONS)
    }
}
