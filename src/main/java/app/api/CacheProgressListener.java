/*
 * Download callback that adds each reported byte count to the shared DownloadProgressEstimator and
 * turns the byte ratio into a progress value. It then pushes that value, with the byte counts, to
 * the cache service.
 */
package app.api;

import com.talrerel.osmose.android.services.CacheService;

import app.export.DownloadCallback;

public final class CacheProgressListener implements DownloadCallback {
    public final CacheService service;

    public CacheProgressListener(CacheService host) {
        this.service = host;
    }

    @Override // app.export.DownloadCallback
    public final void onSizeKnown(long j) {
        // Downloaded bytes accumulate but never exceed totalBytes.
        DownloadProgressEstimator.downloadedBytes = Math.min(DownloadProgressEstimator.downloadedBytes + j, DownloadProgressEstimator.totalBytes);
        long total = DownloadProgressEstimator.totalBytes;
        double d = 0.0d;
        if (total != 0) {
            d = (double) DownloadProgressEstimator.downloadedBytes * 100 / total;
        }
        // Example: 50 of 200 bytes gives d = 25, and with progressRange 80 computedProgress
        // becomes 20. When totalBytes is 0, d stays 0 and no division happens.
        DownloadProgressEstimator.computedProgress = (int) Math.min((d * DownloadProgressEstimator.progressRange) / 100, DownloadProgressEstimator.progressRange);
        this.service.showSizeProgress(DownloadProgressEstimator.reportProgress(true), DownloadProgressEstimator.downloadedBytes, DownloadProgressEstimator.totalBytes);
    }
}
