/*
 * Each call builds a new AssemblyThemesTable on the given cache manager, bound to the
 * ASSEMBLY_THEMES cached data type.
 */
package app.cache

import app.datalayer.factory.CachedDataType
import app.database.tables.AssemblyThemesTable

object AssemblyThemeQueries : (CacheManager) -> AssemblyThemesTable {
    override fun invoke(database: CacheManager): AssemblyThemesTable {
        return AssemblyThemesTable(database, CachedDataType.ASSEMBLY_THEMES)
    }
}
