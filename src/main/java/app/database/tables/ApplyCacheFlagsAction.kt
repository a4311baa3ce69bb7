package app.database.tables

import app.cache.CacheType
import app.cache.CacheReset
import app.database.connection.ServerDataSourceHolder

class ApplyCacheFlagsAction (
	private val database: UserInfosTable,
	private val enabled: Boolean,
	private val flagsByType: Map<CacheType, Boolean?>
) : () -> Unit by {
	CacheReset.reset(database.database)
	/**
	 * Every CacheType is reset; keys missing from flagsByType or mapped to null are treated as
	 * false.
	 */
	CacheType.values().forEach { cacheName ->
		ServerDataSourceHolder.currentDataSource().getCache(cacheName).reset(
			enabled,
			flagsByType[cacheName] == true
		)
	}
}
