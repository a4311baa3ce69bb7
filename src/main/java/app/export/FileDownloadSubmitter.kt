/*
 * Submits a DownloadQueue item to the shared pool as a DownloadRunnable with the flag false, and
 * returns the resulting Future.
 */
package app.export

import io.reactivex.rxjava3.functions.Function

internal class FileDownloadSubmitter(
    private val callback: DownloadCallback
) : Function<Any, Any> {
    override fun apply(from: Any): Any {
        val fileToDownload = from as DownloadQueue
        return DownloadExecutors.executor.submit(
            DownloadRunnable(
                fileToDownload,
                this.callback,
                false
            )
        )
    }
}
