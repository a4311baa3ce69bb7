/*
 * Builds a PointOfInformationTable over the given CacheManager, passing null as its second
 * argument.
 */
package app.cache


import app.database.tables.PointOfInformationTable

object UnfilteredFactory : (CacheManager) -> PointOfInformationTable {
  override fun invoke(database: CacheManager) = PointOfInformationTable(database, null)
}
