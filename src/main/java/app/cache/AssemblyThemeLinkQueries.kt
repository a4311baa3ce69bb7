/*
 * Each call builds a new AssemblyThemeLinksTable on the given cache manager, bound to the
 * ASSEMBLY_THEME_LINKS cached data type.
 */
package app.cache

import app.datalayer.factory.CachedDataType
import app.database.tables.AssemblyThemeLinksTable

object AssemblyThemeLinkQueries : (CacheManager) -> AssemblyThemeLinksTable {
    override fun invoke(database: CacheManager): AssemblyThemeLinksTable {
        return AssemblyThemeLinksTable(database, CachedDataType.ASSEMBLY_THEME_LINKS)
    }
}
