package app.cache

import app.database.Database
import app.datalayer.factory.CachedDataType
import versions.PhotoVersionsTable

/**
 * Builds a PhotoVersionsTable on the given database; it shares ITEM_VERSIONS with
 * ItemVersionsFactory.
 */
object ItemVersionRowsFactory : (Database) -> PhotoVersionsTable {
  override fun invoke(database: Database) = PhotoVersionsTable(database, CachedDataType.ITEM_VERSIONS)
}
