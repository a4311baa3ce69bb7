/*
 * Runs a RefreshTask on the io scheduler and delivers its completion or error on the main thread,
 * returning the subscription to the caller.
 */
package app.cache.service

import com.talrerel.osmose.android.services.CacheService
import app.ui2.HomeActionRunnable

class PrefetchAction(
    private val service: CacheService,
    private val clear: Boolean,
    private val lastFullSync: Long,
) : () -> io.reactivex.rxjava3.disposables.Disposable {
    /**
     * Runs RefreshTask with clear and lastFullSync. Success goes to HomeActionRunnable (tells the
     * client the logout ended) and failure to FatalErrorReporter.
     */
    override fun invoke(): io.reactivex.rxjava3.disposables.Disposable {
        val service = service
        val task = RefreshTask(service, clear, lastFullSync)
        // fromRunnable defers the task, so it starts on an io thread only when subscribe runs at
        // the end of invoke.
        val subscribed = io.reactivex.rxjava3.core.Completable.fromRunnable(task).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        val mainThread = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()
        val observed: io.reactivex.rxjava3.core.Completable = subscribed.observeOn(mainThread)
        val onLoggedOut = HomeActionRunnable(service, 4)
        // Disposing the returned Disposable before the task completes keeps both the success and
        // the failure handlers from running.
        return observed.subscribe(onLoggedOut, FatalErrorReporter(service))
    }
}
