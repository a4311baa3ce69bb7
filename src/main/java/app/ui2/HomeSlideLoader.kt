package app.ui2

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.schedulers.Schedulers

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import com.talrerel.osmose.core.database.cache.HomepageCache
import app.database.tables.TrendCache
import com.talrerel.osmose.core.model.objects.server.HomeSlide
import categories.DataCategory
import app.database.DatabaseManager

/**
 * Loads trend slides and homepage slides and merges them into one stream for the presenter.
 */
class HomeSlideLoader(val presenter: HomePresenter) : Function0<Any?> {
    override fun invoke(): Any? {
        val manager = DatabaseManager.instance()!!
        val trendCache = manager.cacheRegistry.cacheFor(DataCategory.TRENDS) as TrendCache
        val strategy = BackpressureStrategy.BUFFER
        // Trends use the buffer strategy and are cast to HomeSlide before the homepage slides are
        // merged in.
        val trends = Flowable.create(CacheEmitter(trendCache, 3), strategy)
                .subscribeOn(Schedulers.io())
                .onBackpressureBuffer()
                .cast(HomeSlide::class.java)
        val homepageManager = DatabaseManager.instance()!!
        val homepageCache = homepageManager.cacheRegistry.cacheFor(DataCategory.HOMEPAGES) as HomepageCache
        // Load, error and empty outcomes are each reported to the presenter through their own
        // callback.
        return trends
                .mergeWith(Flowable.create(CacheEmitter(homepageCache, 2), strategy).cast(HomeSlide::class.java))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HomePageLoadCallback(presenter), HomePageErrorCallback(presenter), HomePageEmptyCallback(presenter, 0))
    }
}
