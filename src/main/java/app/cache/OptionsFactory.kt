/*
 * Builds an OptionsTable over the given CacheManager, tagged with the OPTIONS cached data type.
 */
package app.cache


import app.database.tables.OptionsTable
import app.datalayer.factory.CachedDataType

object OptionsFactory : (CacheManager) -> OptionsTable {
  override fun invoke(database: CacheManager) = OptionsTable(database, CachedDataType.OPTIONS)
}
