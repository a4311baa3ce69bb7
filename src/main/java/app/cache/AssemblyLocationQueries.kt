/*
 * Each call builds a new AssemblyLocationTable on the given cache manager, bound to the
 * ASSEMBLY_LOCATIONS cached data type.
 */
package app.cache

import app.datalayer.factory.CachedDataType
import app.database.tables.AssemblyLocationTable

object AssemblyLocationQueries : (CacheManager) -> AssemblyLocationTable {
    override fun invoke(database: CacheManager): AssemblyLocationTable {
        return AssemblyLocationTable(database, CachedDataType.ASSEMBLY_LOCATIONS)
    }
}
