/*
 * Downloads one queued file on the calling thread and keeps retrying it until it succeeds, is
 * declared failed, or the retry budget runs out. A successful pass fetches the file into FileCache
 * when it has a URL, marks the document as downloaded and reports the entry's size to the
 * callback. Failures go through ErrorClassifier, whose ErrorPolicy chooses among marking the
 * document failed and continuing, sleeping and trying again, or rethrowing. The queue entry and
 * callback are released when run ends, whichever way it ends.
 */
package app.export;

import app.datalayer.factory.DataLayer;
import app.files.FileCache;
import app.files.ModuleEntry;
import app.util2.Pair2;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;

public final class DownloadRunnable implements Runnable {
    /**
     * Nulled in the finally block, so it is only usable during one run.
     */
    public DownloadCallback callback;
    public final boolean failSilently;
    public DownloadQueue pendingDownload;
    /**
     * Counts retries across loop passes; it starts at 0 and is only increased before a sleep.
     */
    public int retryCount;

    public DownloadRunnable(DownloadQueue downloadQueue, DownloadCallback downloadCallback, boolean failSilently) {
        this.pendingDownload = downloadQueue;
        this.callback = downloadCallback;
        this.failSilently = failSilently;
    }

    @Override
    public final void run() {
        boolean retry;
        try {
            do {
                try {
                    DownloadQueue downloadQueue = this.pendingDownload;
                    Intrinsics.checkNotNull(downloadQueue);
                    // An entry without a URL skips the fetch but is still marked downloaded and
                    // reported.
                    if (DownloadQueue.getToDownload(downloadQueue).document.url() != null) {
                        Intrinsics.checkNotNull(this.pendingDownload);
                        ModuleEntry toDownload = DownloadQueue.getToDownload(this.pendingDownload);
                        FileCache.getDownloadedFile(toDownload.document, toDownload.directory, toDownload.fileName, true);
                    }
                    Intrinsics.checkNotNull(this.pendingDownload);
                    DataLayer.Companion.getClass();
                    DataLayer.getDocumentData().markDownloaded(DownloadQueue.getToDownload(this.pendingDownload).documentId);
                    DownloadCallback downloadCallback = this.callback;
                    Intrinsics.checkNotNull(downloadCallback);
                    Intrinsics.checkNotNull(this.pendingDownload);
                    // The size is reported on success and on both continue policies, so progress
                    // advances by the same amount whether or not the file arrived.
                    downloadCallback.onSizeKnown(DownloadQueue.getToDownload(this.pendingDownload).size);
                    retry = false;
                } catch (Exception e) {
                    ErrorClassifier errorClassifier = TaskLabel.helper;
                    int retries = this.retryCount;
                    errorClassifier.getClass();
                    // The classifier is given true and the current retry count.
                    Pair2 classifyError = ErrorClassifier.classifyError(e, true, retries);
                    // When set, policies that would log and continue are turned into errors
                    if (this.failSilently) {
                        Object current = classifyError.first;
                        if (current == ErrorPolicy.DEBUG_LOG_AND_CONTINUE || current == ErrorPolicy.LOG_AND_CONTINUE) {
                            classifyError.first = ErrorPolicy.ERROR;
                        }
                    }
                    Object policy = classifyError.first;
                    if (policy != ErrorPolicy.ERROR && policy != ErrorPolicy.SILENCE) {
                        // The document is marked failed, yet the size is still reported and the
                        // loop ends without an exception.
                        if (policy == ErrorPolicy.LOG_AND_CONTINUE) {
                            Intrinsics.checkNotNull(this.pendingDownload);
                            DataLayer.Companion.getClass();
                            DataLayer.getDocumentData().markDownloadFailed(DownloadQueue.getToDownload(this.pendingDownload).documentId);
                            DownloadCallback downloadCallback = this.callback;
                            Intrinsics.checkNotNull(downloadCallback);
                            Intrinsics.checkNotNull(this.pendingDownload);
                            downloadCallback.onSizeKnown(DownloadQueue.getToDownload(this.pendingDownload).size);
                            retry = false;
                        } else if (policy == ErrorPolicy.DEBUG_LOG_AND_CONTINUE) {
                            Intrinsics.checkNotNull(this.pendingDownload);
                            DataLayer.Companion.getClass();
                            DataLayer.getDocumentData().markDownloadFailed(DownloadQueue.getToDownload(this.pendingDownload).documentId);
                            DownloadCallback downloadCallback = this.callback;
                            Intrinsics.checkNotNull(downloadCallback);
                            Intrinsics.checkNotNull(this.pendingDownload);
                            downloadCallback.onSizeKnown(DownloadQueue.getToDownload(this.pendingDownload).size);
                            DownloadQueue.companion.getClass();
                            Set activeDownloads = DownloadQueue.getActiveDownloads();
                            Intrinsics.checkNotNull(this.pendingDownload);
                            activeDownloads.add(DownloadQueue.getToDownload(this.pendingDownload).documentId);
                            retry = false;
                        } else if (policy != ErrorPolicy.RETRY) {
                            int attempts = this.retryCount;
                            // With retryCount starting at 0, three failures each sleep 10 seconds;
                            // the fourth failure rethrows, so a file gets at most four attempts.
                            if (attempts >= 3) {
                                throw ExceptionHelper.wrapOrThrow((Throwable) classifyError.second);
                            }
                            this.retryCount = attempts + 1;
                            try {
                                Thread.sleep(10000L);
                                retry = true;
                            } catch (InterruptedException interrupted) {
                                retry = false;
                            }
                        } else {
                            int attempts = this.retryCount;
                            if (attempts >= 3) {
                                throw ExceptionHelper.wrapOrThrow((Throwable) classifyError.second);
                            }
                            this.retryCount = attempts + 1;
                            try {
                                Thread.sleep(10000L);
                                retry = true;
                            } catch (InterruptedException interrupted) {
                                retry = false;
                            }
                        }
                    } else {
                        // ERROR and SILENCE both rethrow the classified throwable as an unchecked
                        // exception here.
                        throw ExceptionHelper.wrapOrThrow((Throwable) classifyError.second);
                    }
                }
            } while (retry);
        } finally {
            // Runs on success, rethrow or interruption alike, dropping the references to the entry
            // and the callback.
            this.pendingDownload = null;
            this.callback = null;
        }
    }
}
