package app.export;

/**
 * Told of each chunk of bytes a download has written.
 */
public interface ProgressSink {
    void onProgress(long delta);
}
