/*
 * Builds a PhotoVersionsTable over the given CacheManager, using the same ITEM_VERSIONS type as
 * ItemVersionsFactory.
 */
package app.cache


import app.datalayer.factory.CachedDataType
import versions.PhotoVersionsTable

object ItemVersionRowsFactory : (CacheManager) -> PhotoVersionsTable {
  override fun invoke(database: CacheManager) = PhotoVersionsTable(database, CachedDataType.ITEM_VERSIONS)
}
