/*
 * Each call builds a new TableSchema on the given cache manager, passing 3.
 */
package app.cache

import app.database.tables.TableSchema

object TypedQueries3 : (CacheManager) -> TableSchema {
    override fun invoke(database: CacheManager): TableSchema {
        return TableSchema(database, 3)
    }
}
