/*
 * Builds a PhotoPointOfInterestTable over the given CacheManager, passing null as its second
 * argument.
 */
package app.cache


import app.database.tables.PhotoPointOfInterestTable

object UnfilteredListFactory : (CacheManager) -> PhotoPointOfInterestTable {
  override fun invoke(database: CacheManager) = PhotoPointOfInterestTable(database, null)
}
