package app.cache

import app.database.Database
import app.database.tables.VersionTable
import app.datalayer.factory.CachedDataType

/**
 * Builds a VersionTable on the given database, bound to the VERSION cached data type.
 */
object VersionFactory : (Database) -> VersionTable {
  override fun invoke(database: Database) = VersionTable(database, CachedDataType.VERSION)
}
