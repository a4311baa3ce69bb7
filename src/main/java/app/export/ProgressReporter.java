/*
 * Adds progress deltas to a running total. When lastReported is positive, it also forwards
 * lastReported and the new total to the callback.
 */
package app.export;

public final class ProgressReporter implements ProgressSink, DownloadCallback {
    public final ProgressCallback reporter;
    public long total;
    public long lastReported;

    public ProgressReporter(ProgressCallback reporter) {
        this.reporter = reporter;
    }

    /** A downloaded (or failed) entry's size counts as progress. */
    @Override
    public final void onSizeKnown(long size) {
        onProgress(size);
    }

    @Override
    public final void onProgress(long delta) {
        // Example: with total 100, a delta of 50 makes 150, which is passed as the second
        // argument.
        long newTotal = this.total + delta;
        this.total = newTotal;
        // While lastReported is 0 or less, the total still grows but nothing is forwarded.
        if (this.lastReported > 0) {
            this.reporter.onProgress(this.lastReported, newTotal);
        }
    }
}
