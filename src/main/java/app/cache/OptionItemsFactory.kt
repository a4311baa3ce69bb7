/*
 * Builds an OptionItemTable over the given CacheManager, tagged with the OPTION_ITEMS cached data
 * type.
 */
package app.cache


import app.database.tables.OptionItemTable
import app.datalayer.factory.CachedDataType

object OptionItemsFactory : (CacheManager) -> OptionItemTable {

  override fun invoke(database: CacheManager) = OptionItemTable(database, CachedDataType.OPTION_ITEMS)
}
