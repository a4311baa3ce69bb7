/*
 * Builds and subscribes the download of one endpoint into the local cache. When the endpoint
 * offers a server diff, removals since the last refresh are applied to the cached table first, and
 * the changed content is downloaded after them. All of this is passed to cacheContent as a single
 * call, dated with a cached or server date. Otherwise ApiV2 supplies the endpoint's call sequence,
 * and each call becomes its own cacheContent Single, marked first or last, and these run in order.
 * On both paths, results are observed on the main thread.
 */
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
import app.api.TableWriter
import app.cache.CacheManager
import app.datasource.ServerDataSource
import app.database.tables.BaseTable
import app.api2.ApiV2
import app.api2.DiffFetcher
import app.api2.RemovalDiffRequest
import app.api2.TimeFetcher
import app.sync.JsonObjectReader
import app.util2.Pair2
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

class PrefetchFlow(
    private val service: CacheService,
    private val mode: SplashScreenActivity.SplashscreenDownloadMode,
    private val apiInfo: ApiEndpointCalls,
    private val clear: Boolean,
) : () -> io.reactivex.rxjava3.disposables.Disposable {
    /**
     * Nothing is downloaded until the subscribe at the end; the returned Disposable lets the
     * caller stop the download.
     */
    override fun invoke(): io.reactivex.rxjava3.disposables.Disposable {
        val clear = clear
        val service = service
        val apiInfo = apiInfo
        val flowable: io.reactivex.rxjava3.core.Flowable<*>
        if (apiInfo.hasDiffApi()) {
            Log.d("CacheService", "Using server diff for " + apiInfo.apiName)
            // A cached date is reused. Without one, the server date is fetched lazily through
            // defer.
            val maybeLastResponseDate = Date.cachedDate()
            val lastResponseDate: Flowable<Date> =
                if (maybeLastResponseDate != null) {
                    // A cached date avoids the call to the time endpoint.
                    Flowable.just(maybeLastResponseDate)
                } else {
                    // The time endpoint answers {"date": seconds}.
                    val serverDate = Single.defer(TimeFetcher(service)).map { reader -> Date((reader as JsonObjectReader).getLong("date")!!) }
                    // Without the server's time the device's is used.
                    serverDate.toFlowable().onErrorReturn { Date() }
                }
            val endpoint = apiInfo.endpoint
            // The !! throws NullPointerException when the endpoint has no cache key.
            val table = (ServerDataSource.cacheManager().getCache(ApiEndpoints.cacheKeys()[endpoint]!!) as BaseTable)
            // The cached ids and the last refresh time are read right away while the flow is
            // built, not when it is subscribed.
            val cachedIds = ServerDataSource.cacheManager().queryIds(table.tableName!!)
            val lastUpdate = ServerDataSource.cacheManager().getLastRefreshTime(table.tableName)
            // Like the cache key, a missing remove call throws NullPointerException before
            // anything is subscribed.
            val removeCall = endpoint.toRemoveCall()!!
            // The server names which cached ids were removed since the last update; their rows go first.
            val removed = Single.just(Pair2(cachedIds, lastUpdate))
                .flatMapPublisher { RemovalDiffRequest(apiInfo, removeCall).apply(it) as Flowable<*> }
                .flatMap(TableWriter(table), Int.MAX_VALUE)
            // The diff download uses the same lastUpdate as the removal request, so both cover the
            // same span of time.
            val downloadContent = Flowable.just(lastUpdate).flatMap { DiffFetcher(apiInfo).apply(it) as Flowable<*> }
            // concatWith subscribes downloadContent only after removed completes, so removals are
            // written before new content, and an error in removed skips the download.
            val content = (removed as Flowable<Any?>).concatWith(downloadContent as Flowable<Any?>)
            // The first and last flags are both true because the diff path runs as one call.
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
            val downloads = ArrayList<Single<Int>>()
            // A single date taken now is shared by every call in the sequence.
            val currentDate = Flowable.just(Date())
            val size = calls.size
            for (apiCallPos in 0 until size) {
                val pair = calls[apiCallPos]
                val apiCall = pair.first
                val contentSingle = pair.second
                // With three calls, positions 0, 1 and 2 give isFirst only at 0 and isLast only at
                // 2; a single call gets both.
                val isFirst = apiCallPos == 0
                val isLast = apiCallPos == calls.size - 1
                downloads.add(
                    ApiEndpoints.cacheContent(apiInfo.endpoint, apiCall, contentSingle, currentDate, clear, isFirst, isLast),
                )
            }
            // An empty call list gives an empty Flowable that completes at once, so only
            // DeferredActionTask runs.
            val sources = Flowable.fromIterable(downloads)
            // The calls run one after another; an error ends the sequence once the running call is done.
            flowable = sources.concatMapSingleDelayError({ it }, false, 2)
        }
        // Results are observed on the main thread and go to RefreshConsumer, CacheErrorConsumer
        // and DeferredActionTask.
        return flowable
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                RefreshConsumer(apiInfo, service),
                CacheErrorConsumer(service),
                DeferredActionTask(service, apiInfo, mode, 3),
            )
    }
}
