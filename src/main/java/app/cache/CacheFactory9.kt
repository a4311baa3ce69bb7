/*
 * Function object that builds a TableSchema for a manager with the fixed argument 9.
 */
package app.cache

import app.database.tables.TableSchema

internal object CacheFactory9 : (CacheManager) -> TableSchema {
    override fun invoke(manager: CacheManager) = TableSchema(manager, 9)
}
