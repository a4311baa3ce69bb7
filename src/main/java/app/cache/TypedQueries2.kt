package app.cache

import app.database.tables.TableSchema

/**
 * Builds a table schema for database with the number 2.
 */
object TypedQueries2 : (Database) -> TableSchema {
    override fun invoke(database: Database): TableSchema {
        return TableSchema(database, 2)
    }
}
