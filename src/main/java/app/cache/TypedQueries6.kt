/*
 * Each call builds a new TableSchema on the given cache manager, passing 6.
 */
package app.cache

import app.database.tables.TableSchema

object TypedQueries6 : (CacheManager) -> TableSchema {
    override fun invoke(database: CacheManager): TableSchema {
        return TableSchema(database, 6)
    }
}
