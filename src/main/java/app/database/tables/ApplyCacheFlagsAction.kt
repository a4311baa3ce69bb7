package app.database.tables

import app.cache.CacheKey
import app.cache.CacheReset
import app.database.connection.ServerDataSourceHolder

class ApplyCacheFlagsAction (
	private val database: UserInfosTable,
	private val enabled: Boolean,
	private val flagsByType: Map<CacheKey, Boolean?>
) : () -> Unit by {
	CacheReset.reset(database.database)
	/**
	 * Every CacheKey is reset; keys missing from flagsByType or mapped to null are treated as
	 * false.
	 */
	CacheKey.values().forEach { cacheName ->
		ServerDataSourceHolder.currentDataSource().getCache(cacheName).reset(
			enabled,
			flagsByType[cacheName] == true
		)
	}
}
