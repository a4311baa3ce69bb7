/*
 * Each call builds a new ShadeCategoryTable on the given cache manager, bound to the
 * SHADE_CATEGORIES cached data type.
 */
package app.cache

import app.db.categories.ShadeCategoryTable
import app.datalayer.factory.CachedDataType

object ShadeCategoryQueries : (CacheManager) -> ShadeCategoryTable {
    override fun invoke(database: CacheManager): ShadeCategoryTable {
        return ShadeCategoryTable(database, CachedDataType.SHADE_CATEGORIES)
    }
}
