package app.export

import cf.n_2

internal class FileDownloadSubmitter(
    private val callback: DownloadCallback
) : n_2<Any?, Any?> {
    /**
     * Input must be a DownloadQueue or the cast fails; returns the submitted task's Future.
     */
    override fun apply(from: Any?): Any? {
        val fileToDownload = from as DownloadQueue
        return DownloadExecutors.executor.submit(
            DownloadRunnable(
                downloadPair = fileToDownload,
                callback = this.callback,
                isPhoto = false
            )
        )
    }
}
