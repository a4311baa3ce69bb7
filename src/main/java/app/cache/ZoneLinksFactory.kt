package app.cache

import app.database.Database
import app.database.tables.ZoneLinkTable
import app.datalayer.factory.CachedDataType

/**
 * Builds a ZoneLinkTable on the given database, bound to ZONE_LINKS cached data.
 */
object ZoneLinksFactory : (Database) -> ZoneLinkTable {
  override fun invoke(database: Database) = ZoneLinkTable(database, CachedDataType.ZONE_LINKS)
}
