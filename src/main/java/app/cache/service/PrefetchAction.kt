package app.cache.service

import com.talrerel.osmose.android.services.CacheService
import app.ui2.HomeActionRunnable

class PrefetchAction(
    private val service: CacheService,
    private val clear: Boolean,
    private val lastFullSync: Long,
) : () -> Any {
    /**
     * Runs PrefetchTask with clear and lastFullSync. Success goes to PrefetchFinishedAction and
     * failure to HomeActionRunnable.
     */
    override fun invoke(): Any {
        val service = service
        val task = PrefetchTask(service, clear, lastFullSync)
        val subscribed = if_.f_2(task, 1).h(io.reactivex.rxjava3.schedulers.Schedulers.io())
        val mainThread = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()
        val observed: io.reactivex.rxjava3.core.Completable = if_.i_2(subscribed, mainThread, 0)
        val errorHandler = HomeActionRunnable(service, 4)
        return observed.e(PrefetchFinishedAction(service), errorHandler)
    }
}
