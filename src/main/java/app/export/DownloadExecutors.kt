/*
 * Holds the shared download thread pool and two Rx helpers built around it. Submitters reach the
 * pool through the executor property, which reads DownloadQueue on every access. runFutures
 * collects submitted futures and waits on them on the computation scheduler. download chains the
 * download-size step after data preparation.
 */
package app.export

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

internal object DownloadExecutors {
    /**
     * This is a getter rather than a stored value, so it never keeps a pool that resetExecutor has
     * since replaced.
     */
    val executor: ExecutorService
        get() = DownloadQueue.getExecutor()

    @JvmStatic
    public fun resetExecutor() {
        // shutdownNow interrupts running tasks and drops queued ones. Until setExecutor installs
        // the new pool of getMaxThreads() threads, the getter still returns the shut-down pool,
        // which rejects submissions.
        DownloadQueue.getExecutor().shutdownNow()
        val maxThreads = DownloadQueue.getMaxThreads()
        DownloadQueue.setExecutor(
            Executors.newFixedThreadPool(maxThreads)
        )
    }

    /**
     * Downloads the files the prepared 3D data needs (reporting progress to [reporter]), then hands
     * the data to [onSuccess], or the failure to [onError]. Disposing the result stops it.
     */
    fun download(
        preparedData: Single<*>,
        reporter: ProgressReporter,
        onSuccess: Consumer<Any>,
        onError: Consumer<in Throwable>,
    ): Disposable = (preparedData as Single<Any>)
        .flatMap(ComputeDownloadSizeMapper(reporter) as Function<Any, Single<Any>>)
        .subscribe(onSuccess, onError)

    public fun runFutures(
        futures: Flowable<Future<*>>,
        cancelOnError: Boolean
    ): Single<Any> {
        // toList waits for the Flowable to complete, so no future is awaited until every one has
        // been submitted.
        val futures2 = futures.toList()
        return futures2.map(
            FuturesAwaiter(
                cancelOnError = cancelOnError
            ) as Function<List<Future<*>>, Any>
        ).subscribeOn(Schedulers.computation())
    }
}
