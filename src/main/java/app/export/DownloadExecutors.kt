package app.export

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

internal object DownloadExecutors {
    val executor: ExecutorService
        get() = DownloadQueue.getExecutor()

    public fun resetExecutor() {
        // Running downloads are interrupted; the classifier silences the resulting interruption
        // errors.
        DownloadQueue.getExecutor().shutdownNow()
        val maxThreads = DownloadQueue.getMaxThreads()
        DownloadQueue.setExecutor(
            Executors.newFixedThreadPool(maxThreads)
        )
    }

    public fun runFutures(
        futures: Flowable<Future<*>>,
        cancelOnError: Boolean
    ): Single<Any?> {
        val futures2 = futures.toList()
        // Emits true when all futures succeed and false when the failure was silenced.
        return futures2.map(
            FuturesAwaiter(
                cancelOnError = cancelOnError
            )
        ).subscribeOn(Schedulers.computation())
    }
}
