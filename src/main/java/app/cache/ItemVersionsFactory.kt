package app.cache

import app.database.Database
import app.datalayer.factory.CachedDataType
import versions.VideoVersionsTable

/**
 * Builds a VideoVersionsTable on the given database, bound to ITEM_VERSIONS cached data.
 */
object ItemVersionsFactory : (Database) -> VideoVersionsTable {
  override fun invoke(database: Database) = VideoVersionsTable(database, CachedDataType.ITEM_VERSIONS)
}
