package app.cache

import app.database.Database
import app.database.tables.LangTable
import app.datalayer.factory.CachedDataType

/**
 * Builds a LangTable on the given database, bound to the LANGS cached data type.
 */
object LangsFactory : (Database) -> LangTable {
  override fun invoke(database: Database) = LangTable(database, CachedDataType.LANGS)
}
