/*
 * Builds an AccessoryCategoryTable over the given CacheManager, tagged with the
 * ACCESSORY_CATEGORIES cached data type.
 */
package app.cache


import app.datalayer.factory.CachedDataType
import app.db.categories.AccessoryCategoryTable

object AccessoryCategoriesFactory : (CacheManager) -> AccessoryCategoryTable {
  override fun invoke(database: CacheManager) = AccessoryCategoryTable(database, CachedDataType.ACCESSORY_CATEGORIES)
}
