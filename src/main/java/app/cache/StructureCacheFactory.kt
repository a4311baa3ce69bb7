/*
 * Function object that builds the structures cache table for a manager, bound to its data type.
 */
package app.cache

import app.database.tables.StructuresTable
import app.datalayer.factory.CachedDataType

internal object StructureCacheFactory : (CacheManager) -> StructuresTable {
    override fun invoke(manager: CacheManager) = StructuresTable(manager, CachedDataType.STRUCTURES)
}
