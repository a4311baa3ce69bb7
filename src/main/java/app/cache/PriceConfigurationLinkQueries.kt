package app.cache

import app.datalayer.factory.CachedDataType
import app.database.tables.PriceConfigurationLinksTable

/**
 * Builds the price configuration links table bound to its cached data type.
 */
object PriceConfigurationLinkQueries : (Database) -> PriceConfigurationLinksTable {
    override fun invoke(database: Database): PriceConfigurationLinksTable {
        return PriceConfigurationLinksTable(database, CachedDataType.PRICE_CONFIGURATION_LINKS)
    }
}
