/*
 * Function object that builds the dynamic field link table for a manager, bound to its data type.
 */
package app.cache

import app.database.tables.DynamicFieldLinkTable
import app.datalayer.factory.CachedDataType

internal object DynamicFieldLinkCacheFactory : (CacheManager) -> DynamicFieldLinkTable {
    override fun invoke(manager: CacheManager) = DynamicFieldLinkTable(manager, CachedDataType.DYNAMIC_FIELD_LINKS)
}
