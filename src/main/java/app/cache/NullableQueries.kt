package app.cache

import tables.NullableTable

/**
 * Builds the nullable table with no cached data type.
 */
object NullableQueries : (CacheManager) -> NullableTable {
    override fun invoke(db: CacheManager): NullableTable {
        return NullableTable(db, null)
    }
}
