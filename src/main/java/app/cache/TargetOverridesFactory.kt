/*
 * Builds an AccessoryLocationTable over the given CacheManager, using the same TARGET_OVERRIDES
 * type as TargetOverrideRowsFactory.
 */
package app.cache

import app.accessory.AccessoryLocationTable

import app.datalayer.factory.CachedDataType

object TargetOverridesFactory : (CacheManager) -> AccessoryLocationTable {
  override fun invoke(database: CacheManager) = AccessoryLocationTable(database, CachedDataType.TARGET_OVERRIDES)
}
