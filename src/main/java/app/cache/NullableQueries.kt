package app.cache

import tables.NullableTable

/**
 * Builds the nullable table with no cached data type.
 */
object NullableQueries : (Database) -> NullableTable {
    override fun invoke(db: Database): NullableTable {
        return NullableTable(db, null)
    }
}
