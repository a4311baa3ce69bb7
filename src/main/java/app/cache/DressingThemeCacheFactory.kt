/*
 * Function object that builds the dressing theme cache table for a manager, bound to its data
 * type.
 */
package app.cache

import app.database.tables.DressingThemeTable
import app.datalayer.factory.CachedDataType

internal object DressingThemeCacheFactory : (CacheManager) -> DressingThemeTable {
    override fun invoke(manager: CacheManager) = DressingThemeTable(manager, CachedDataType.DRESSING_THEMES)
}
