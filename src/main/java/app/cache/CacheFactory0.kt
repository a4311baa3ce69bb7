/*
 * Function object that builds a TableSchema for a manager with the fixed argument 0.
 */
package app.cache

import app.database.tables.TableSchema

internal object CacheFactory0 : (CacheManager) -> TableSchema {
    override fun invoke(manager: CacheManager) = TableSchema(manager, 0)
}
