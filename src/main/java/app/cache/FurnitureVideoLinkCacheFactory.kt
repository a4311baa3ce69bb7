/*
 * Function object that builds the furniture video link table for a manager, bound to its cached
 * data type.
 */
package app.cache

import app.database.tables.FurnitureVideoLinkTable
import app.datalayer.factory.CachedDataType

internal object FurnitureVideoLinkCacheFactory : (CacheManager) -> FurnitureVideoLinkTable {
    override fun invoke(manager: CacheManager) = FurnitureVideoLinkTable(manager, CachedDataType.FURNITURE_VIDEO_LINKS)
}
