package app.export;

/**
 * Told how far a set of downloads has gone: the total size to fetch and the size fetched so far.
 */
public interface ProgressCallback {
    void onProgress(long total, long done);
}
