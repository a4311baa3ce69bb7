/*
 * Function object that builds a TagTable for a manager, passing null as the second argument.
 */
package app.cache

import app.database.tables.TagTable

internal object DefaultCacheFactory : (CacheManager) -> TagTable {
    override fun invoke(manager: CacheManager) = TagTable(manager, null)
}
