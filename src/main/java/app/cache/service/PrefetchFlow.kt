package app.cache.service

import android.util.Log
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity
import com.talrerel.osmose.android.services.CacheService
import com.talrerel.osmose.core.model.enums.api.ApiCallMode
import com.talrerel.osmose.core.model.enums.api.ApiType
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall
import com.talrerel.osmose.core.model.objects.server.Date
import app.ui2.DeferredActionTask
import java.util.ArrayList
import app.api.ApiEndpointCalls
import app.api.ApiEndpoints
import app.api.IdsDifference
import app.api.TableWriter
import app.cache.CacheManager
import app.datasource.ServerDataSource
import app.database.tables.BaseTable
import app.api2.ApiV2
import app.api2.DownloadCallMapper
import app.api2.RemoveCallMapper
import app.api2.ServerDateErrorMapper
import app.api2.ServerDateMapper
import app.api2.ServerDateSupplier

/**
 * Fills one endpoint's cache table, either from a server diff or from the full call sequence, and
 * reports progress to the service.
 */
class PrefetchFlow(
    private val service: CacheService,
    private val mode: SplashScreenActivity.SplashscreenDownloadMode,
    private val apiInfo: ApiEndpointCalls,
    private val clear: Boolean,
) : () -> Any {
    override fun invoke(): Any {
        val clear = clear
        val service = service
        val apiInfo = apiInfo
        val flowable: io.reactivex.rxjava3.core.Flowable<*>
        if (apiInfo.hasDiffApi()) {
            Log.d("CacheService", "Using server diff for " + apiInfo.apiName)
            // A cached date is reused. Without one, the server date is fetched lazily through
            // defer, and ServerDateErrorMapper handles its failure.
            val maybeLastResponseDate = Date.cachedDate()
            val lastResponseDate: io.reactivex.rxjava3.core.Flowable<*> =
                if (maybeLastResponseDate != null) {
                    jf.z0_2(maybeLastResponseDate)
                } else {
                    val serverDate = ze.p_2.defer(ServerDateSupplier(service)).map(ServerDateMapper)
                    val serverDateFlowable = serverDate.toFlowable(io.reactivex.rxjava3.core.BackpressureStrategy.BUFFER)
                    jf.b1_2(serverDateFlowable, ServerDateErrorMapper, 0)
                }
            val endpoint = apiInfo.endpoint
            // The !! throws NullPointerException when the endpoint has no cache key; the same
            // lookup is repeated below.
            val apiCache = (ServerDataSource.cacheManager().getCache(ApiEndpoints.cacheKeys()[endpoint]!!) as BaseTable)
            val cachedIds = io.reactivex.rxjava3.core.Single.just(ServerDataSource.cacheManager().queryIds(apiCache.tableName!!))
            val localIds = nf.b_2(cachedIds)
            val database = ServerDataSource.cacheManager()
            val tableName = apiCache.tableName
            val remoteIdsQuery = androidx.media3.exoplayer.analytics.h_2(database, tableName, 23)
            // IdsDifference compares the query result with the ids already cached in the same
            // table, giving what RemoveCallMapper turns into remove calls.
            val removeDiff = io.reactivex.rxjava3.core.Single.l(nf.c_2(remoteIdsQuery, 0), localIds, IdsDifference)
            // Every endpoint on the diff path must have a remove call, or this throws.
            val removeCall = endpoint.toRemoveCall()!!
            val removeMapper = RemoveCallMapper(apiInfo, removeCall)
            val toRemove: io.reactivex.rxjava3.core.Flowable<*> = jf.o1_2(removeDiff, removeMapper, 2)
            val table: BaseTable = (ServerDataSource.cacheManager().getCache(ApiEndpoints.cacheKeys()[endpoint]!!) as BaseTable)
            val removed = toRemove.j(TableWriter(table), Int.MAX_VALUE)
            val downloadCache = (ServerDataSource.cacheManager().getCache(ApiEndpoints.cacheKeys()[endpoint]!!) as BaseTable)
            val downloadIds = io.reactivex.rxjava3.core.Single.just(ServerDataSource.cacheManager().queryIds(downloadCache.tableName!!))
            val downloadIdsFlow = nf.b_2(downloadIds)
            val downloadMapper = DownloadCallMapper(apiInfo)
            val downloadContent = jf.o1_2(downloadIdsFlow, downloadMapper, 2)
            val content = jf.o1_2(removed, downloadContent, 1)
            flowable =
                ApiEndpoints.cacheContent(
                    apiInfo.endpoint,
                    ApiCall(ApiType.TALREREL, ApiCallMode.GET, null, null, null, null, null),
                    content,
                    lastResponseDate,
                    clear,
                    true,
                    true,
                ).toFlowable()
        } else {
            Log.d("CacheService", "No server diff for " + apiInfo.apiName)
            val calls = ApiV2.apiCallsSequence(service, apiInfo, false)
            val downloads = ArrayList<Any?>()
            // Every call in the sequence shares this one reference date.
            val currentDate = jf.z0_2(Date())
            val size = calls.size
            for (apiCallPos in 0 until size) {
                val pair = calls[apiCallPos]
                val apiCall = pair.first
                val contentSingle = pair.second
                val isFirst = apiCallPos == 0
                // For three calls, position 0 is first and position 2 is last; a single call is
                // both.
                val isLast = apiCallPos == calls.size - 1
                downloads.add(
                    ApiEndpoints.cacheContent(apiInfo.endpoint, apiCall, contentSingle, currentDate, clear, isFirst, isLast),
                )
            }
            val sources = io.reactivex.rxjava3.core.Flowable.fromIterable(downloads)
            ef.a0.a(2, "prefetch")
            flowable = lf.e(sources, sf.f_2.BOUNDARY)
        }
        // Results are observed on io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread() and go to ImportProgressConsumer, ImportErrorConsumer
        // and DeferredActionTask.
        return flowable
            .n(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .p(
                ImportProgressConsumer(apiInfo, service),
                ImportErrorConsumer(service),
                DeferredActionTask(service, apiInfo, mode, 3),
            )
    }
}
