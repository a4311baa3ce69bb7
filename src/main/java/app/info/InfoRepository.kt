package app.info

import app.cache.CacheManager
import app.datasource.ServerDataSource
import app.scene4.SceneContext
import app.scene4.SceneLink

/**
 * What the data layer reads and writes: the catalog cache, and the local data's session given by
 * the provider.
 */
class InfoRepository(private val provider: InfoProvider) : SceneLink {
    override fun getCacheManager(): CacheManager = InfoCache.instance?.cacheManager ?: ServerDataSource.cacheManager()

    override fun getSession(): SceneContext = provider.session()

    companion object {
        @JvmField
        var instance: InfoRepository? = null
    }
}
