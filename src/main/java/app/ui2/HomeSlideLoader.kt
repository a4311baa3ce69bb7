/*
 * Fills the home screen's slide list from two local caches: trends read row by row from a cursor
 * on an IO thread, and home pages loaded only once subscribed. Both streams are merged, cast to
 * slides and delivered on the main thread, where each one is appended to the presenter's bindings.
 * An error shows its mapped message on the activity, and completion notifies the slide views. The
 * returned disposable lets the caller cancel the load.
 */
package app.ui2

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.schedulers.Schedulers

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import app.database.tables.HomePageTable
import app.cache.CacheType
import app.datasource.ServerDataSource
import app.message.ErrorMapper
import app.database.tables.TrendCache
import com.talrerel.osmose.core.model.objects.server.HomeSlide

class HomeSlideLoader(val presenter: HomePresenter) : Function0<io.reactivex.rxjava3.disposables.Disposable> {
    override fun invoke(): io.reactivex.rxjava3.disposables.Disposable {
        val manager = ServerDataSource.cacheManager()
        val trendCache = manager.getCache(CacheType.TRENDS) as TrendCache
        val strategy = BackpressureStrategy.BUFFER
        // Rows whose trend reads as null are skipped, and the cursor is closed by use even when
        // reading throws, before onComplete is sent.
        val trends = Flowable.create<Any>({ emitter ->
                    trendCache.queryById().use { cursor -> while (cursor.moveToNext()) TrendCache.readTrend(cursor)?.let { emitter.onNext(it) } }
                    emitter.onComplete()
                }, strategy)
                .subscribeOn(Schedulers.io())
                .onBackpressureBuffer()
                .cast(HomeSlide::class.java)
        val homepageManager = ServerDataSource.cacheManager()
        val homepageCache = homepageManager.getCache(CacheType.HOMEPAGES) as HomePageTable
        // The merge interleaves the two sources, so slides arrive in no fixed order between trends
        // and home pages; the completion callback fires only after both finish.
        return trends
                .mergeWith(Flowable.defer { Flowable.fromIterable(homepageCache.loadHomePages(null) as List<Any>) }.cast(HomeSlide::class.java))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ presenter.bindings.slides.add(it) }, { presenter.activity!!.onError(ErrorMapper.map(it).message) }, { HomePresenter.notifySlideViews(presenter) })
    }
}
