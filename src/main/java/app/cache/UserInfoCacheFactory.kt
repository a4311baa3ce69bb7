/*
 * Function object that builds the user infos cache table for a manager, bound to its data type.
 */
package app.cache

import app.database.tables.UserInfosTable
import app.datalayer.factory.CachedDataType

internal object UserInfoCacheFactory : (CacheManager) -> UserInfosTable {
    override fun invoke(manager: CacheManager) = UserInfosTable(manager, CachedDataType.USER_INFOS)
}
