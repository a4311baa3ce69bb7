package app.cache

import app.database.Database
import app.database.tables.ZonesTable
import app.datalayer.factory.CachedDataType

/**
 * Builds a ZonesTable on the given database, bound to the ZONES cached data type.
 */
object ZonesFactory : (Database) -> ZonesTable {
  override fun invoke(database: Database) = ZonesTable(database, CachedDataType.ZONES)
}
