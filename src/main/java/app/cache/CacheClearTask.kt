/*
 * Clears cached data when invoked, either for every cache type or for one type, and then always
 * resets the cache-state and temporary raw-data tables. A full reset keeps a cache only when
 * cached JSON may be reused and the cache already existed at the upgrade version. It clears the
 * rest and prunes refresh_dates down to the kept tables. A single-type reset clears that cache and
 * deletes the refresh_dates rows of the cache and its dependencies. CacheManager runs it directly
 * during upgrade and hands it to schedule otherwise.
 */
package app.cache

import app.datalayer.factory.DataLayer
import query.QueryBuilder
import query.QueryFactory
import app.analytics.PreferenceKey

/**
 * Cache reset task.
 *
 * @param fullReset Clear every cache type.
 * @param cacheManager Cache to clear.
 * @param keepTables Keep the caches still valid at [upgradeVersion]; other tables are dropped instead of emptied.
 * @param upgradeVersion Previous database version, in case of upgrade.
 * @param cacheType If not a full reset, the only cache type to clear.
 */
internal class CacheClearTask(
    private val fullReset: Boolean,
    private val cacheManager: CacheManager,
    private val keepTables: Boolean,
    private val upgradeVersion: Int,
    private val cacheType: CacheType?,
) : () -> Unit {
    override fun invoke() {
        when {
            fullReset -> {
                val cachesToKeep = ArrayList<String>()
                for (type in CacheType.values()) {
                    val cache = cacheManager.getCache(type)
                    // Example: with cached JSON usable, creationVersion 50 and upgradeVersion 100,
                    // max(96, 50) = 96 ≤ 100, so the table is kept. Upgrading from 90 clears every
                    // cache, because 96 > 90 for all of them.
                    if (cacheManager.isCachedJsonUsable(keepTables) && Math.max(96, cache.creationVersion) <= upgradeVersion) {
                        // This cache needs to be kept.
                        cachesToKeep.add(cache.tableName ?: error("$type specifies that it must be kept on upgrade, but did not give a table to keep"))
                    } else {
                        cache.clearTable(keepTables)
                        cache.prepareDataLayer()
                    }
                }
                // Kept tables retain their refresh_dates rows, so their last refresh time
                // survives; rows naming any other table are removed.
                if (cachesToKeep.isNotEmpty()) {
                    val connection = cacheManager.connection!!
                    val builder = StringBuilder(cachesToKeep.size * 3)
                    QueryBuilder.appendColumn(builder, "refresh_dates", "table_name")
                    builder.append(" NOT IN(")
                    QueryBuilder.appendValues(builder, cachesToKeep)
                    val where = builder.append(")").toString()
                    connection.database.delete("refresh_dates", where, null)
                } else {
                    // Dropping only when upgrading from below 96 matches createTables, which
                    // recreates refresh_dates in exactly that case.
                    val dropTable = keepTables && 96 > upgradeVersion
                    val connection = cacheManager.connection!!
                    if (dropTable) {
                        connection.execSql("DROP TABLE IF EXISTS refresh_dates")
                    } else {
                        connection.database.delete("refresh_dates", null, null)
                    }
                }
                // A reset that does not keep tables also forgets the selected secondary user.
                if (!keepTables) {
                    DataLayer.preferencesData.putString(PreferenceKey.SELECTED_SECONDARY_USER_ID, null)
                }
            }
            // With neither a full reset nor a type, only the shared steps below run.
            cacheType != null -> {
                val cache = cacheManager.getCache(cacheType)
                cache.clear()
                cache.prepareDataLayer()
                val tables = mutableListOf(cache.refreshTableName)
                for (dependency in cache.dependencies) {
                    tables.add(dependency.first)
                }
                val connection = cacheManager.connection!!
                connection.database.delete(
                    "refresh_dates",
                    QueryFactory.whereIn("refresh_dates", "table_name", tables),
                    null,
                )
            }
        }
        // Forgets the memoized state so the next getCacheStatus rereads it. When keeping tables
        // the table is dropped, since in the upgrade path createTables then recreates it with a
        // plain CREATE TABLE.
        cacheManager.connection!!.run {
            CacheStateStore.dbState = null
            if (keepTables) {
                execSql("DROP TABLE IF EXISTS cache_state")
            } else {
                database.delete("cache_state", null, null)
            }
        }
        // Same drop-or-empty choice as for cache_state, for the same reason.
        cacheManager.connection!!.run {
            if (keepTables) {
                execSql("DROP TABLE IF EXISTS TempRawData")
            } else {
                database.delete("TempRawData", null, null)
            }
        }
    }
}
