/*
 * Builds a VersionTable over the given CacheManager, tagged with the VERSION cached data type.
 */
package app.cache


import app.database.tables.VersionTable
import app.datalayer.factory.CachedDataType

object VersionFactory : (CacheManager) -> VersionTable {
  override fun invoke(database: CacheManager) = VersionTable(database, CachedDataType.VERSION)
}
