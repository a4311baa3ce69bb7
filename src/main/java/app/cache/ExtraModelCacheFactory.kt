/*
 * Function object that builds a HomePageTable for a manager, passing null as the second argument.
 */
package app.cache

import app.database.tables.HomePageTable

internal object ExtraModelCacheFactory : (CacheManager) -> HomePageTable {
    override fun invoke(manager: CacheManager) = HomePageTable(manager, null)
}
