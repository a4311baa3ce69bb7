package app.cache

import app.accessory.AccessoryLocationTable
import app.database.Database
import app.datalayer.factory.CachedDataType

/**
 * Builds an AccessoryLocationTable on the given database, bound to TARGET_OVERRIDES cached data.
 */
object TargetOverridesFactory : (Database) -> AccessoryLocationTable {
  override fun invoke(database: Database) = AccessoryLocationTable(database, CachedDataType.TARGET_OVERRIDES)
}
