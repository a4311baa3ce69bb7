/*
 * Each call builds a new CategoriesTable on the given cache manager for the CATEGORIES cached data
 * type.
 */
package app.cache

import app.datalayer.factory.CachedDataType
import app.database.tables.CategoriesTable

object CategoryQueries : (CacheManager) -> CategoriesTable {
    override fun invoke(database: CacheManager): CategoriesTable {
        return CategoriesTable(database, CachedDataType.CATEGORIES)
    }
}
