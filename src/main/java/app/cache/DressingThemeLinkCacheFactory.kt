/*
 * Function object that builds the dressing theme link table for a manager, bound to its data type.
 */
package app.cache

import app.database.tables.ThemeLinkTable
import app.datalayer.factory.CachedDataType

internal object DressingThemeLinkCacheFactory : (CacheManager) -> ThemeLinkTable {
    override fun invoke(manager: CacheManager) = ThemeLinkTable(manager, CachedDataType.DRESSING_THEME_LINKS)
}
