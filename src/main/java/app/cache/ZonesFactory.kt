/*
 * Builds a ZonesTable over the given CacheManager, tagged with the ZONES data type.
 */
package app.cache


import app.database.tables.ZonesTable
import app.datalayer.factory.CachedDataType

object ZonesFactory : (CacheManager) -> ZonesTable {
  override fun invoke(database: CacheManager) = ZonesTable(database, CachedDataType.ZONES)
}
