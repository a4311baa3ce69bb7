/*
 * Function object that builds the accessory cache table for a manager, bound to the accessories
 * data type.
 */
package app.cache

import app.catalog.sync.AccessoryTable
import app.datalayer.factory.CachedDataType

internal object AccessoryCacheFactory : (CacheManager) -> AccessoryTable {
    override fun invoke(manager: CacheManager) = AccessoryTable(manager, CachedDataType.ACCESSORIES)
}
