package app.cache

import app.database.Database
import app.database.tables.TableSchema

/**
 * Builds a TableSchema on the given database with the fixed argument 1.
 */
object SingleRowFactory : (Database) -> TableSchema {
  override fun invoke(database: Database) = TableSchema(database, 1)
}
