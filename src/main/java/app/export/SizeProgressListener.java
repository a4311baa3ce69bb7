package app.export;

/**
 * Told the number of bytes each downloaded piece adds.
 */
public interface SizeProgressListener {
    void onProgress(long bytes);
}
