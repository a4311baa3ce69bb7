/*
 * Builds a TableSchema over the given CacheManager, passing 1 as its second argument.
 */
package app.cache


import app.database.tables.TableSchema

object SingleRowFactory : (CacheManager) -> TableSchema {
  override fun invoke(database: CacheManager) = TableSchema(database, 1)
}
