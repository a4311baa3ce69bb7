package app.datasource

import app.cache.CacheManager
import app.database4.CatalogCacheHelper
import com.talrerel.osmose.core.model.objects.server.Catalog
import com.talrerel.osmose.core.model.objects.server.Company

/**
 * The catalog cache (catalog_cache.db) that holds what the server sends: one [CacheManager] for
 * the process, created on first use, working on [CatalogCacheHelper]'s database once the helper
 * exists.
 */
object ServerDataSource {
    private var manager: CacheManager? = null

    @JvmStatic
    @Synchronized
    fun cacheManager(): CacheManager {
        val current = manager ?: CacheManager().also { manager = it }
        if (current.connection == null) current.connection = CatalogCacheHelper.instance
        return current
    }

    /**
     * The company that owns [catalog]. The catalog cache keeps only the catalogs' company_id and no company
     * rows (no endpoint sends them), so no company is found.
     */
    @JvmStatic
    fun findCompany(catalog: Catalog): Company? = null
}
