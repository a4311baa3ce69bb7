/*
 * Each call builds a new PredefinedProjectsTable on the given cache manager, bound to the
 * PREDEFINED_PROJECT cached data type; the object keeps no state.
 */
package app.cache

import app.datalayer.factory.CachedDataType
import app.database.tables.PredefinedProjectsTable

object ProjectQueries : (CacheManager) -> PredefinedProjectsTable {
    override fun invoke(database: CacheManager): PredefinedProjectsTable {
        return PredefinedProjectsTable(database, CachedDataType.PREDEFINED_PROJECT)
    }
}
