package app.export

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
        futures: ze.f_2<Future<*>>,
        cancelOnError: Boolean
    ): ze.a0<Any?> {
        val futures2 = jf.s1_2(futures)
        // Emits true when all futures succeed and false when the failure was silenced.
        return nf.e(
            futures2,
            FuturesAwaiter(
                cancelOnError = cancelOnError
            ),
            1
        ).i(Schedulers.computation())
    }
}
