package app.cache

import app.database.Database
import app.database.tables.PhotoPointOfInterestTable

/**
 * Builds a PhotoPointOfInterestTable with a null cached data type argument.
 */
object UnfilteredListFactory : (Database) -> PhotoPointOfInterestTable {
  override fun invoke(database: Database) = PhotoPointOfInterestTable(database, null)
}
