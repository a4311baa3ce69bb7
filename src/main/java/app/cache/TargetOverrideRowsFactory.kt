/*
 * Builds an AccessoryZoneTable over the given CacheManager, using the same TARGET_OVERRIDES type
 * as TargetOverridesFactory.
 */
package app.cache

import app.accessory.AccessoryZoneTable

import app.datalayer.factory.CachedDataType

object TargetOverrideRowsFactory : (CacheManager) -> AccessoryZoneTable {
  override fun invoke(database: CacheManager) = AccessoryZoneTable(database, CachedDataType.TARGET_OVERRIDES)
}
