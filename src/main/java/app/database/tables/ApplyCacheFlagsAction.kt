package app.database.tables

import app.cache.CacheType
import app.cache.CacheStateStore
import app.database4.DatabaseStatement
import app.datasource.ServerDataSource

class ApplyCacheFlagsAction (
	private val database: UserInfosTable,
	private val enabled: Boolean,
	private val flagsByType: Map<CacheType, Boolean?>
) : () -> Unit by {
	CacheStateStore.reset(database.database as DatabaseStatement)
	/**
	 * Every CacheType is reset; keys missing from flagsByType or mapped to null are treated as
	 * false.
	 */
	CacheType.values().forEach { cacheName ->
		(ServerDataSource.cacheManager().getCache(cacheName) as BaseTable).reset(
			enabled,
			flagsByType[cacheName] == true
		)
	}
}
