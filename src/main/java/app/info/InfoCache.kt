package app.info

import app.cache.CacheManager
import app.datasource.ServerDataSource

/**
 * The catalog cache (catalog_cache.db) as it is opened at start, once, with the data layer.
 */
class InfoCache {
    val cacheManager: CacheManager = ServerDataSource.cacheManager()

    companion object {
        @JvmField
        var instance: InfoCache? = null
    }
}
