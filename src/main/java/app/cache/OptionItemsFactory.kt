package app.cache

import app.database.Database
import app.database.tables.OptionItemTable
import app.datalayer.factory.CachedDataType

/**
 * Builds an OptionItemTable on the given database, bound to OPTION_ITEMS cached data.
 */
object OptionItemsFactory : (Database) -> OptionItemTable {

  override fun invoke(database: Database) = OptionItemTable(database, CachedDataType.OPTION_ITEMS)
}
