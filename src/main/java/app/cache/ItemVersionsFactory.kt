/*
 * Builds a VideoVersionsTable over the given CacheManager, using the same ITEM_VERSIONS type as
 * ItemVersionRowsFactory.
 */
package app.cache


import app.datalayer.factory.CachedDataType
import versions.VideoVersionsTable

object ItemVersionsFactory : (CacheManager) -> VideoVersionsTable {
  override fun invoke(database: CacheManager) = VideoVersionsTable(database, CachedDataType.ITEM_VERSIONS)
}
