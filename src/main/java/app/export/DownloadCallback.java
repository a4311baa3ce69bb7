/*
 * Receives the byte size of a download once it has been handled.
 */
package app.export;

public interface DownloadCallback {
    void onSizeKnown(long size);
}
