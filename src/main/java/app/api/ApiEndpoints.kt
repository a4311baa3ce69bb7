package app.api

import app.cache.CacheStateStore
import app.cache.CacheType
import app.database.tables.BaseTable
import app.database.tables.DocumentTable
import app.database4.DatabaseStatement
import app.datasource.ServerDataSource
import app.sync.JsonObjectReader
import app.sync.TableChange
import app.util2.Pair2
import com.talrerel.osmose.core.model.enums.api.APIEndpoint
import com.talrerel.osmose.core.model.enums.api.ApiMode
import com.talrerel.osmose.core.model.enums.api.ApiType
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall
import com.talrerel.osmose.core.model.objects.server.Date
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import org.json.JSONObject

/**
 * The endpoints of the catalog download, in the order they are pulled, with the calls of each and
 * the cache table that stores their rows; also stores the rows of one call and ends the download.
 */
object ApiEndpoints {
    /**
     * Endpoints in pull order: the server version (refused above what the app reads) and the
     * logged-in user, the JSONS manifest, then the objects it lists (the server time is asked by
     * the diff calls).
     */
    private val endpoints: List<APIEndpoint> = listOf(
        APIEndpoint.VERSION, APIEndpoint.USER_INFOS, APIEndpoint.JSONS, APIEndpoint.LANGS, APIEndpoint.CATALOGS,
        APIEndpoint.CATEGORIES, APIEndpoint.FURNITURES, APIEndpoint.SHADES, APIEndpoint.DRESSING_SHADE_LINKS, APIEndpoint.ACCESSORIES,
        APIEndpoint.TAGS, APIEndpoint.HOMEPAGES, APIEndpoint.STRUCTURES, APIEndpoint.DOCUMENTS,
        APIEndpoint.VIDEOS, APIEndpoint.FURNITURE_VIDEO_LINKS,
        APIEndpoint.DRESSING_CONFIGURATIONS, APIEndpoint.DRESSING_THEMES, APIEndpoint.THEME_LINKS, APIEndpoint.ZONES,
        APIEndpoint.ZONE_LINKS, APIEndpoint.ASSEMBLY_LOCATIONS, APIEndpoint.ASSEMBLY_LOCATION_LINKS,
        APIEndpoint.ASSEMBLY_CONFIGURATIONS, APIEndpoint.ASSEMBLY_LINKS, APIEndpoint.POINTS_OF_INFORMATION,
    )

    /** The cache table of each endpoint that stores rows. */
    private val cacheKeys: Map<APIEndpoint, CacheType> = linkedMapOf(
        APIEndpoint.VERSION to CacheType.VERSION, APIEndpoint.USER_INFOS to CacheType.USER_INFOS,
        APIEndpoint.LANGS to CacheType.LANGS, APIEndpoint.CATALOGS to CacheType.CATALOGS,
        APIEndpoint.CATEGORIES to CacheType.CATEGORIES, APIEndpoint.FURNITURES to CacheType.FURNITURES,
        APIEndpoint.SHADES to CacheType.SHADES, APIEndpoint.DRESSING_SHADE_LINKS to CacheType.DRESSING_SHADE_LINKS,
        APIEndpoint.ACCESSORIES to CacheType.ACCESSORIES,
        APIEndpoint.TAGS to CacheType.TAGS, APIEndpoint.HOMEPAGES to CacheType.HOMEPAGES,
        APIEndpoint.STRUCTURES to CacheType.STRUCTURES,
        APIEndpoint.DOCUMENTS to CacheType.DOCUMENTS,
        APIEndpoint.VIDEOS to CacheType.VIDEOS, APIEndpoint.FURNITURE_VIDEO_LINKS to CacheType.FURNITURE_VIDEO_LINKS,
        APIEndpoint.DRESSING_CONFIGURATIONS to CacheType.DRESSING_CONFIGURATIONS,
        APIEndpoint.DRESSING_THEMES to CacheType.DRESSING_THEMES, APIEndpoint.THEME_LINKS to CacheType.THEME_LINKS,
        APIEndpoint.ZONES to CacheType.ZONES, APIEndpoint.ZONE_LINKS to CacheType.ZONE_LINKS,
        APIEndpoint.ASSEMBLY_LOCATIONS to CacheType.ASSEMBLY_LOCATIONS,
        APIEndpoint.ASSEMBLY_LOCATION_LINKS to CacheType.ASSEMBLY_LOCATION_LINKS,
        APIEndpoint.ASSEMBLY_CONFIGURATIONS to CacheType.ASSEMBLY_CONFIGURATIONS, APIEndpoint.ASSEMBLY_LINKS to CacheType.ASSEMBLY_LINKS,
        APIEndpoint.POINTS_OF_INFORMATION to CacheType.POINTS_OF_INFORMATION,
    )

    private val calls = LinkedHashMap<APIEndpoint, ApiEndpointCalls>()

    private var apiMode: ApiMode = ApiMode.TALREREL

    @JvmStatic
    fun getInstance(): ApiEndpoints = this

    fun getApiMode(): ApiMode = apiMode

    /**
     * Builds the call list of every endpoint: with the app's cached JSON on, the object endpoints take their calls from
     * the JSONS manifest, else they ask the server for the rows changed since their last refresh (PrefetchFlow's diff).
     */
    @Synchronized
    fun initialize() {
        calls.clear()
        for (endpoint in APIEndpoint.values()) {
            val endpointCalls = ApiEndpointCalls(endpoint, com.talrerel.osmose.core.model.application.Model.controller().isCachedJsonEnabled)
            endpointCalls.apiTypes.add(ApiType.TALREREL)
            calls[endpoint] = endpointCalls
        }
    }

    @JvmStatic
    fun orderedEndpoints(): List<APIEndpoint> = endpoints

    @JvmStatic
    fun cacheKeys(): Map<APIEndpoint, CacheType> = cacheKeys

    /** The endpoints whose objects the JSONS manifest lists, in pull order. */
    @JvmStatic
    fun getEndpoints(): List<APIEndpoint> = endpoints.filter { it.isCachedJsonCompatible }

    @JvmStatic
    @Synchronized
    fun getCallsFor(endpoint: APIEndpoint?): ApiEndpointCalls {
        if (calls.isEmpty()) initialize()
        return calls.getValue(endpoint!!)
    }

    /** The calls to pull again for the endpoint, from its first call. */
    @JvmStatic
    fun refreshFor(endpoint: APIEndpoint): ApiEndpointCalls = getCallsFor(endpoint)

    /**
     * Reads the JSONS manifest entries (JSON objects {api, url, size}: one file of an endpoint's
     * objects) into the file list of each endpoint, by endpoint.
     */
    @JvmStatic
    fun parseJsonApis(owner: Any?, jsons: List<String>, into: MutableMap<Any?, Any?>) {
        for (json in jsons) {
            val entry = JSONObject(json)
            val endpoint = APIEndpoint.fromApiName(entry.getString("api")) ?: continue
            @Suppress("UNCHECKED_CAST")
            val list = into.getOrPut(endpoint) { ArrayList<Pair2<String, Long?>>() } as MutableList<Pair2<String, Long?>>
            list.add(Pair2(entry.getString("url"), if (entry.has("size")) entry.getLong("size") else null))
        }
    }

    /**
     * Stores the rows of one call of the endpoint in its cache table: the table is emptied before
     * the first call when [clear], and its refresh date is written after the last one. Gives the
     * download progress once the call is done.
     */
    @JvmStatic
    fun cacheContent(
        endpoint: APIEndpoint, call: ApiCall, content: Flowable<*>, date: Flowable<*>,
        clear: Boolean, isFirst: Boolean, isLast: Boolean,
    ): Single<Int> {
        if (endpoint == APIEndpoint.JSONS) {
            // The manifest's entries become the file calls of the object endpoints.
            return content.map { JSONObject((it as JsonObjectReader).values).toString() }.toList()
                .map { jsons -> ServerJsonHandler(this).apply(jsons); DownloadProgressEstimator.reportProgress(false) }
        }
        val type = cacheKeys[endpoint] ?: return Single.just(DownloadProgressEstimator.reportProgress(false))
        val table = ServerDataSource.cacheManager().getCache(type) as BaseTable
        @Suppress("UNCHECKED_CAST")
        val changes = table.wrapContent(call, content as Flowable<Any>) as Flowable<Any>
        return changes.toList().flatMap { rows ->
            // A reset queued before (the wipe of a restart from scratch) runs before the rows are stored.
            ServerDataSource.cacheManager().awaitScheduled()
            // A mapper gives one change per object, or a list of them.
            val written = rows.flatMap { if (it is List<*>) it.filterIsInstance<TableChange>() else listOfNotNull(it as? TableChange) }
            // A whole pull of the documents (not a diff) keeps the files of those unchanged: the old rows wait in
            // documents_temp (DocumentTable.reset; a resumed pull keeps the backup taken at its start), and the
            // table's simple pipeline then marks the current ones downloaded and deletes the others' files.
            val wholeDocuments = table is DocumentTable && !getCallsFor(endpoint).hasDiffApi()
            if (wholeDocuments && isFirst) table.reset(clear, false)
            else if (clear && isFirst) table.clearTable(false)
            // A row written again takes the place of its links (the table's dependencies) too.
            (table.database as DatabaseStatement).insertAll(written, table.tableName, table.dependencies)
            if (wholeDocuments && isLast) table.buildSimplePipeline(apiMode, LinkedHashMap<Any?, Any?>()).blockingAwait()
            // The data layer reads the table again (e.g. the version a later call merges with).
            table.prepareDataLayer()
            if (!isLast) {
                Single.just(Unit)
            } else {
                date.firstOrError().map { refreshDate ->
                    val db = ServerDataSource.cacheManager().connection!!
                    db.database.execSQL(
                        "INSERT INTO refresh_dates (table_name, timestamp) VALUES (?, ?)",
                        arrayOf<Any?>(table.tableName, (refreshDate as Date).date),
                    )
                }
            }
        }.map { ApiCallSupplier(endpoint, call).get() as Int }
    }

    /**
     * Ends the API part of the download: marks the pulled data complete and post-processed in the
     * cache state. Gives the download progress reached (0..1000).
     */
    @JvmStatic
    fun postProcess(): Int {
        writeCacheState(true)
        return DownloadProgressEstimator.reportProgress(false)
    }

    /**
     * Ends the pull of the endpoints (the last one is done): the pulled data is marked complete and waiting for its post
     * process in the cache state, which is NEEDS_POST_PROCESS until postProcess ends.
     */
    @JvmStatic
    fun finishPull() = writeCacheState(false)

    /** Marks the pulled data complete in the cache state, and post-processed when [postProcessed]. */
    private fun writeCacheState(postProcessed: Boolean) {
        val db = ServerDataSource.cacheManager().connection!!
        db.database.execSQL(
            "INSERT OR REPLACE INTO cache_state (_id, is_api_download_finished, is_post_process_finished, last_json_size, last_estimated_document_size) VALUES (1, ?, ?, ?, ?)",
            arrayOf<Any?>(1, if (postProcessed) 1 else 0, CacheStateStore.dbState?.lastJsonSize ?: 0L, CacheStateStore.dbState?.lastEstimatedDocumentSize ?: 0L),
        )
        CacheStateStore.dbState = null
    }
}
