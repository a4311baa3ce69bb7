/*
 * Each call builds a new TrendCache on the given cache manager, passing null as its second
 * argument.
 */
package app.cache

import app.database.tables.TrendCache

object NullableQueries : (CacheManager) -> TrendCache {
    override fun invoke(db: CacheManager): TrendCache {
        return TrendCache(db, null)
    }
}
