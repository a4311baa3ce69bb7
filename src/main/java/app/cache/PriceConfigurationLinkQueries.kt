/*
 * Acts as a function from a cache manager to a table: each call builds a new
 * PriceConfigurationLinksTable bound to PRICE_CONFIGURATION_LINKS.
 */
package app.cache

import app.datalayer.factory.CachedDataType
import app.database.tables.PriceConfigurationLinksTable

object PriceConfigurationLinkQueries : (CacheManager) -> PriceConfigurationLinksTable {
    override fun invoke(database: CacheManager): PriceConfigurationLinksTable {
        return PriceConfigurationLinksTable(database, CachedDataType.PRICE_CONFIGURATION_LINKS)
    }
}
