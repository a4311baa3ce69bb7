/*
 * Submits a DownloadQueue item to the shared pool as a DownloadRunnable with the flag true and a
 * progress reporter, and returns the Future.
 */
package app.export

import io.reactivex.rxjava3.functions.Function

internal class PhotoUploadSubmitter(
    private val callback: ProgressReporter
) : Function<Any, Any> {
    override fun apply(from: Any): Any {
        val fileToDownload = from as DownloadQueue
        return DownloadExecutors.executor.submit(
            DownloadRunnable(
                fileToDownload,
                this.callback,
                true
            )
        )
    }
}
