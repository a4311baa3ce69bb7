/*
 * Builds a ZoneLinkTable over the given CacheManager, tagged with the ZONE_LINKS cached data type.
 */
package app.cache


import app.database.tables.ZoneLinkTable
import app.datalayer.factory.CachedDataType

object ZoneLinksFactory : (CacheManager) -> ZoneLinkTable {
  override fun invoke(database: CacheManager) = ZoneLinkTable(database, CachedDataType.ZONE_LINKS)
}
