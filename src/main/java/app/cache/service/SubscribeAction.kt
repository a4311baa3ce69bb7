/*
 * Subscribes the Single held in the pair's second slot on the io scheduler and passes its value
 * through FullDownloadGate. The gate's result goes to CacheCompletionConsumer, and any error goes
 * to FatalErrorReporter.
 */
package app.cache.service

import com.talrerel.osmose.android.services.CacheService
import java.util.Objects

class SubscribeAction(
    private val pair: Pair<*, *>,
    private val service: CacheService,
) : () -> io.reactivex.rxjava3.disposables.Disposable {
    override fun invoke(): io.reactivex.rxjava3.disposables.Disposable {
        // Throws ClassCastException if pair.second is not a io.reactivex.rxjava3.core.Single.
        @Suppress("UNCHECKED_CAST")
        val single = (pair.second as io.reactivex.rxjava3.core.Single<Any?>).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        val service = service
        val gate = FullDownloadGate(service)
        val successHandler = CacheCompletionConsumer(service)
        val errorHandler = FatalErrorReporter(service)
        // pair.first is not used; with no observeOn here, unlike PrefetchAction, the consumers are
        // not moved to the main thread.
        return single.flatMap { gate.apply(it!!) as io.reactivex.rxjava3.core.Single<Any> }
            .subscribe({ successHandler.accept(it) }, { errorHandler.accept(it) })
    }
}
