package app.cache

import app.accessory.AccessoryZoneTable
import app.database.Database
import app.datalayer.factory.CachedDataType

/**
 * Builds an AccessoryZoneTable on the given database; it shares TARGET_OVERRIDES with
 * TargetOverridesFactory.
 */
object TargetOverrideRowsFactory : (Database) -> AccessoryZoneTable {
  override fun invoke(database: Database) = AccessoryZoneTable(database, CachedDataType.TARGET_OVERRIDES)
}
