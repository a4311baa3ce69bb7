package app.export;

/**
 * Adds progress deltas into a running total and reports it against lastReported.
 */
public final class ProgressReporter implements ProgressSink {
    public final EditorResultsObserver reporter;
    public long total;
    public long lastReported;

    public ProgressReporter(EditorResultsObserver reporter) {
        this.reporter = reporter;
    }

    @Override
    public final void onProgress(long delta) {
        long newTotal = this.total + delta;
        this.total = newTotal;
        // Nothing is reported while lastReported is 0 or negative, though the total still grows.
        if (this.lastReported > 0) {
            this.reporter.report(this.lastReported, newTotal);
        }
    }
}
