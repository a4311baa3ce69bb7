/*
 * Owns one lazily built cache object per CacheType and creates their tables along with
 * refresh_dates, cache_state and TempRawData, clearing them through CacheClearTask. getCacheStatus
 * combines several inputs into one CacheStatus: the memoized cache_state row, login and language
 * changes tracked in companion fields, pending downloads and the newest refresh_dates timestamp.
 * Any code that clears or recreates cache_state sets CacheStateStore.dbState to null, so the next
 * status check rereads it. Upgrade must run the keep-aware reset before createTables, because
 * createTables leaves kept tables alone but always creates cache_state and TempRawData.
 */
package app.cache

import com.talrerel.osmose.core.model.application.Model
import com.talrerel.osmose.core.model.configuration.ModelConfiguration
import com.talrerel.osmose.core.model.enums.application.Strings
import com.talrerel.osmose.core.model.enums.documents.InternalType
import com.talrerel.osmose.core.model.objects.server.CurrentDBState

import app.callbacks.Callback1
import app.settings.AppPreferences
import app.database.BaseCacheManager
import app.database.DatabaseManager

import app.database.tables.DocumentTable
import app.database.tables.FurnitureTable
import app.datalayer.factory.DataLayer
import app.requirements.RequirementLevel
import query.ColumnType
import query.QueryBuilder
import query.QueryFactory
import query.SortOrder
import schema.TempRawDataColumns

import java.util.ArrayList
import java.util.HashMap

/**
 * Caches objects downloaded from the web service.
 */
class CacheManager : BaseCacheManager() {
    /**
     * Version 0 with keepTables false makes createTables build every cache table and
     * refresh_dates.
     */
    public override fun create() {
        createTables(0, false)
    }
    
    /**
     * The reset runs at once, before the tables are created; createTables skips the
     * tables the reset will keep. The false return value belongs to the base class contract.
     */
    override fun upgrade(from: Int, to: Int): Boolean {
        CacheClearTask(true, this, true, from, null)()
        // With keepTables true, tables of caches the reset kept are skipped, and refresh_dates is
        // created only when upgrading from below 96.
        createTables(from, true)
        return false
    }
    
    /**
     * The cast throws if the DOCUMENTS creator yields another table type; furnitureCache has the
     * same rule.
     */
    val documentCache: DocumentTable
        get() = getCache(CacheType.DOCUMENTS) as DocumentTable

    /**
     * Schedules a cache reset, handing any exception raised while scheduling to [onError].
     */
    fun clearCache(fullReset: Boolean, type: CacheType?, onError: Callback1) {
        // Only Exception subclasses are caught; other Throwables propagate to the caller.
        try {
            scheduleCacheReset(fullReset, type)
        } catch (e: Exception) {
            onError.call(e)
        }
    }

    val furnitureCache: FurnitureTable
        get() = getCache(CacheType.FURNITURES) as FurnitureTable

    /**
     * Returns the cache of the given type, creating it on first use.
     */
    fun getCache(cacheType: CacheType): CacheTable {
        // Each type is built at most once per manager, so repeated calls return the same object.
        var cache = caches[cacheType]
        if (cache == null) {
            cache = cacheType.creator(this)
            caches[cacheType] = cache
        }
        return cache
    }
    
    /**
     * Returns the newest timestamp, for one table or across all when tableName is null, or 0 when
     * no row matches. getCacheStatus treats the value as seconds.
     */
    fun getLastRefreshTime(tableName: String?): Long {
        val query = QueryFactory.create(30)
        query.select("refresh_dates", false, "timestamp")
        query.from("refresh_dates")
        if (tableName != null) {
            query.whereText("refresh_dates", "table_name", tableName)
        }
        query.orderBy("refresh_dates", "timestamp", SortOrder.DESC)
        return connection!!.rawQuery(query.toString(), *arrayOf(ColumnType.LONG)).use { cursor ->
            if (cursor.moveToNext()) cursor.getLong(0) else 0L
        }
    }
    
    /**
     * Returns the IDs stored in [tableName]; for documents, only those of the built-in internal type.
     */
    fun queryIds(tableName: String): ArrayList<Long> {
        val result = ArrayList<Long>()
        // Documents are identified by internal_id and filtered to one internal type; every other
        // table is read by _id.
        val cursor = if (tableName == "documents") {
            val db = connection!!
            val query = QueryFactory.create(20)
            query.select(tableName, false, "internal_id")
            query.from(tableName)
            query.whereText("documents", "internal_type", InternalType.TALREREL.value())
            db.rawQuery(query.toString(), *arrayOf(ColumnType.LONG))
        } else {
            val db = connection!!
            val query = QueryFactory.create(20)
            query.select(tableName, false, "_id")
            query.from(tableName)
            db.rawQuery(query.toString(), *arrayOf(ColumnType.LONG))
        }
        cursor.use {
            while (it.moveToNext()) {
                // A NULL id fails the non-null assertion here.
                result.add(it.getNullableLong(0)!!)
            }
        }
        return result
    }
    
    private fun createTables(upgradeVersion: Int, keepTables: Boolean) {
        for (type in CacheType.values()) {
            val cache = getCache(type)
            // Complement of the keep test in CacheClearTask. Example: upgrading from 100 with
            // cached JSON enabled, creationVersion 98 gives max = 98 ≤ 100, so the table is not
            // created, while creationVersion 120 exceeds 100 and is created.
            if (!keepTables || !Model.controller().isCachedJsonEnabled() || Math.max(96, cache.creationVersion) > upgradeVersion) {
                // CacheTable tables
                cache.create()
            }
        }
        // Refresh date table
        if (!keepTables || 96 > upgradeVersion) {
            connection!!.execSql("CREATE TABLE refresh_dates (_id INTEGER PRIMARY KEY,table_name VARCHAR,timestamp INTEGER )")
            connection!!.execSql("CREATE INDEX refresh_dates_timestamp_idx ON refresh_dates(timestamp)")
        }
        // DB state table
        connection!!.run {
            // Cleared alongside the new table so no stale state outlives it.
            CacheStateStore.dbState = null
            execSql("CREATE TABLE cache_state (_id INTEGER PRIMARY KEY,is_api_download_finished BOOLEAN,is_post_process_finished BOOLEAN,last_json_size INTEGER,last_estimated_document_size INTEGER )")
        }
        
        // Temp raw data table
        connection!!.execSql(
            "CREATE TABLE TempRawData (_id INTEGER PRIMARY KEY,raw_long_1 INTEGER,raw_long_2 INTEGER,raw_long_3 INTEGER,raw_long_4 INTEGER,raw_long_5 INTEGER,raw_string_1 TEXT,raw_string_2 TEXT,raw_string_3 TEXT,raw_string_4 TEXT,raw_string_5 TEXT,raw_decimal_1 REAL,raw_decimal_2 REAL,raw_decimal_3 REAL,raw_decimal_4 REAL,raw_decimal_5 REAL,raw_boolean_1 BOOLEAN,raw_boolean_2 BOOLEAN,raw_boolean_3 BOOLEAN,raw_boolean_4 BOOLEAN,raw_boolean_5 BOOLEAN )"
        )
        connection!!.execSql(TempRawDataColumns.rawLongColumn)
        connection!!.execSql(TempRawDataColumns.rawStringColumn)
    }
    
    /**
     * Checks run in priority order: unfinished download, login change, language change, unfinished
     * post-process, files to download, age limits. The first decided status wins.
     */
    fun getCacheStatus(downloadMode: RequirementLevel, strict: Boolean): CacheStatus {
        val db = connection!!
        var dbState = CacheStateStore.dbState
        // The cache_state row with _id 1 is read once and memoized until something resets
        // CacheStateStore.dbState.
        if (dbState == null) {
            val query = QueryFactory.create(30)
            query.select("cache_state", false, "is_api_download_finished", "is_post_process_finished", "last_json_size", "last_estimated_document_size")
            query.from("cache_state")
            query.whereEquals(1L, "cache_state", "_id")
            dbState = db.rawQuery(
                query.toString(),
                *arrayOf(ColumnType.BOOLEAN, ColumnType.BOOLEAN, ColumnType.LONG, ColumnType.LONG),
            ).use { cursor ->
                val state = CurrentDBState()
                if (cursor.moveToNext()) {
                    state.isApiDownloadFinished = cursor.getBoolean(0)
                    state.isPostProcessFinished = cursor.getBoolean(1)
                    state.lastJsonSize = cursor.getLong(2)
                    state.lastEstimatedDocumentSize = cursor.getLong(3)
                }
                CacheStateStore.dbState = state
                state
            }
        }
        // Null means undecided; the login and language checks only fill it in while it is still
        // null.
        var cacheStatus: CacheStatus? = if (!dbState.isApiDownloadFinished) CacheStatus.EMPTY else null

        // On the first call, seeds the remembered login from stored user info, falling back to the
        // preferences login.
        cachedAutolog = cachedAutolog ?: run {
            val state = DataLayer.userInfosData
            state.refresh()
            state.userInfo?.autolog ?: AppPreferences.getLogin()
        }
        val loginState = DataLayer.userInfosData
        loginState.refresh()
        val autolog = loginState.userInfo?.autolog
        val currentAutolog = AppPreferences.getLogin()
        // Example: remembered login "a", current login "b" and stored autolog "a" schedule a full
        // reset, notify the listener and yield EMPTY. A null stored autolog yields EMPTY without a
        // reset.
        if (cachedAutolog != currentAutolog) {
            cachedAutolog = currentAutolog
            if (autolog != null && autolog != currentAutolog) {
                scheduleCacheReset(true)
                DatabaseManager.getInstance()!!.listener.onUserChanged()
            }
            if (cacheStatus == null) {
                cacheStatus = CacheStatus.EMPTY
            }
        }

        cachedLanguageCode = cachedLanguageCode ?: run {
            val state = DataLayer.userInfosData
            state.refresh()
            state.userInfo?.languageCode ?: Model.instance().text(Strings.LANGUAGE_CODE)
        }
        val languageState = DataLayer.userInfosData
        languageState.refresh()
        val languageCode = languageState.userInfo?.languageCode
        val currentLanguageCode = Model.instance().text(Strings.LANGUAGE_CODE)
        // Comparison ignores case, so "FR" and "fr" count as unchanged.
        if (!currentLanguageCode.equals(cachedLanguageCode, true)) {
            cachedLanguageCode = currentLanguageCode
            if (languageCode != null && !languageCode.equals(currentLanguageCode, true)) {
                // Wiping refresh_dates makes getLastRefreshTime return 0, so the age checks below
                // see the cache as never refreshed.
                connection!!.database.delete("user_infos", null, null)
                CacheStateStore.reset(connection!!)
                connection!!.database.delete("refresh_dates", null, null)
            }
            // Runs whenever the language differs from the remembered one, even with no stored user
            // language.
            Model.controller().onLanguageChanged()
            if (cacheStatus == null) {
                cacheStatus = CacheStatus.OUTDATED
            }
        }
        if (null != cacheStatus) {
            return cacheStatus
        }
        if (!dbState.isPostProcessFinished) {
            return CacheStatus.NEEDS_POST_PROCESS
        }
        if (DataLayer.documentData.shouldDownload(downloadMode, strict)) {
            return CacheStatus.FILES_TO_DOWNLOAD
        }
        // Despite its name, this holds milliseconds elapsed since the newest refresh. With no
        // refresh row it equals the current epoch time, so any positive outdated delay yields
        // OUTDATED.
        val lastRefreshTime = System.currentTimeMillis() - getLastRefreshTime(null) * 1000
        var outdatedCacheDelayInDays: Long = ModelConfiguration.daysBeforeOutdatedCache
        val all = RequirementLevel.ALL
        if (downloadMode != all && DataLayer.documentData.shouldDownload(all, strict)) {
            // When some files would be needed for ALL, the delay is capped at 7 days. Example: 30
            // becomes 7, 3 stays 3, and 0 or below becomes 7.
            outdatedCacheDelayInDays = if (outdatedCacheDelayInDays <= 0L) 7L else Math.min(outdatedCacheDelayInDays, 7L)
        }
        val outdatedCacheDelay = outdatedCacheDelayInDays * 86400000L
        // A delay of 0 or below disables the outdated check. Example: 7 days is 604800000 ms, so
        // OUTDATED needs an age above that.
        if (1L <= outdatedCacheDelay && outdatedCacheDelay < lastRefreshTime) {
            return CacheStatus.OUTDATED
        }
        // Example: with a 2-day suggestion window, an age of 1 day gives OK and 3 days gives
        // REFRESH_RECOMMANDED. Enabling systematic suggestions always gives REFRESH_RECOMMANDED.
        return if (lastRefreshTime <= ModelConfiguration.daysBeforeRefreshSuggestion * 86400000L && !ModelConfiguration.isSystematicUpdateSuggestionEnabled) {
            CacheStatus.OK
        } else CacheStatus.REFRESH_RECOMMANDED
    }

    internal fun isCachedJsonUsable(keepTables: Boolean) = keepTables && Model.controller().isCachedJsonEnabled()

    /**
     * The defaults clear without keeping any table; passing only fullReset true empties every
     * cache along with refresh_dates, cache_state and TempRawData.
     */
    fun scheduleCacheReset(
        fullReset: Boolean,
        type: CacheType? = null,
        keepTables: Boolean = false,
        upgradeVersion: Int = 0,
    ) {
        schedule(CacheClearTask(fullReset, this, keepTables, upgradeVersion, type))
    }
    
    companion object {
        /**
         * Shared by every instance and null until the first getCacheStatus call seeds them.
         */
        private var cachedAutolog: String? = null
        private var cachedLanguageCode: String? = null
    }
    
    private val caches = HashMap<CacheType, CacheTable>()
}
