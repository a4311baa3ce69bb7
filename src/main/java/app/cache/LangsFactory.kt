/*
 * Builds a LangTable over the given CacheManager, tagged with the LANGS data type.
 */
package app.cache


import app.database.tables.LangTable
import app.datalayer.factory.CachedDataType

object LangsFactory : (CacheManager) -> LangTable {
  override fun invoke(database: CacheManager) = LangTable(database, CachedDataType.LANGS)
}
