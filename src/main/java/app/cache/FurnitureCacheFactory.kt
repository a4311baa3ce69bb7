/*
 * Function object that builds the furniture cache table for a manager, bound to its data type.
 */
package app.cache

import app.database.tables.FurnitureTable
import app.datalayer.factory.CachedDataType

internal object FurnitureCacheFactory : (CacheManager) -> FurnitureTable {
    override fun invoke(manager: CacheManager) = FurnitureTable(manager, CachedDataType.FURNITURES)
}
