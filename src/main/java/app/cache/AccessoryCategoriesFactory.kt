package app.cache

import app.database.Database
import app.datalayer.factory.CachedDataType
import app.db.categories.AccessoryCategoryTable

/**
 * Builds an AccessoryCategoryTable on the given database, bound to the ACCESSORY_CATEGORIES cached
 * data type.
 */
object AccessoryCategoriesFactory : (Database) -> AccessoryCategoryTable {
  override fun invoke(database: Database) = AccessoryCategoryTable(database, CachedDataType.ACCESSORY_CATEGORIES)
}
