/*
 * Function object that builds the furniture variant link table for a manager, bound to its cached
 * data type.
 */
package app.cache

import app.database.tables.FurnitureVariantsLinkTable
import app.datalayer.factory.CachedDataType

internal object FurnitureVariantLinkCacheFactory : (CacheManager) -> FurnitureVariantsLinkTable {
    override fun invoke(manager: CacheManager) = FurnitureVariantsLinkTable(manager, CachedDataType.FURNITURE_VARIANT_LINKS)
}
