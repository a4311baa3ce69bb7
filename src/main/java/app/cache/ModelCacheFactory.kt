/*
 * Function object that builds a ModelTable for a manager, passing null as the second argument.
 */
package app.cache

import app.database.tables.ModelTable

internal object ModelCacheFactory : (CacheManager) -> ModelTable {
    override fun invoke(manager: CacheManager) = ModelTable(manager, null)
}
