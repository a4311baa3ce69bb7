package app.cache

import app.database.Database
import app.database.tables.OptionsTable
import app.datalayer.factory.CachedDataType

/**
 * Builds an OptionsTable on the given database, bound to the OPTIONS cached data type.
 */
object OptionsFactory : (Database) -> OptionsTable {
  override fun invoke(database: Database) = OptionsTable(database, CachedDataType.OPTIONS)
}
