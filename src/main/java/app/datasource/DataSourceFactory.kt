package app.datasource

import app.database.DatabaseManager
import app.database4.DatabaseStatement

/**
 * Hands each database helper the schema that creates and upgrades its tables.
 */
object DataSourceFactory {
    /**
     * The local database's manager, created on first use.
     */
    @JvmStatic
    fun current(): DatabaseManager? = DatabaseManager.getInstance()

    @JvmStatic
    fun databaseSettingOf(manager: DatabaseManager): DatabaseStatement.Schema = manager

    /**
     * The catalog cache's schema: its [app.cache.CacheManager].
     */
    @JvmStatic
    fun defaultDatabaseSetting(): DatabaseStatement.Schema = ServerDataSource.cacheManager()
}
