package app.cache

import app.database.Database
import app.database.tables.PointOfInformationTable

/**
 * Builds a PointOfInformationTable with a null cached data type argument.
 */
object UnfilteredFactory : (Database) -> PointOfInformationTable {
  override fun invoke(database: Database) = PointOfInformationTable(database, null)
}
