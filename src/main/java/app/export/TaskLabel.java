/*
 * Holds the retry settings and the running retry count for one labelled task, and acts as the
 * handler that turns a stream of errors into retry signals. apply wraps each error in a
 * RetryDelayMapper that shares this instance, so the count grows across all errors seen through
 * it. Defaults are 3 retries, a 10 second delay and a non-fatal flag; the label only appears in
 * log output.
 */
package app.export;

import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.core.Flowable;

public final class TaskLabel implements Function {
    /**
     * The classifier shared by every TaskLabel and used by RetryDelayMapper and DownloadRunnable.
     */
    public static final ErrorClassifier helper;
    public final String logValue;
    public final int delayMillis;
    public final boolean fatal;
    public final int maxRetries;
    /**
     * Changed only through setRetryCount and never reset, so reusing one TaskLabel carries its
     * count forward.
     */
    public int retryCount;

    static {
        helper = ErrorClassifier.INSTANCE;
    }

    /**
     * The label must not be null; the other settings are always the defaults listed in the
     * assignments.
     */
    public TaskLabel(String logValue) {
        Intrinsics.checkNotNullParameter(logValue, "logValue");
        this.logValue = logValue;
        this.fatal = false;
        this.maxRetries = 3;
        this.delayMillis = 10000;
        this.retryCount = 0;
    }

    /**
     * Static accessors give RetryDelayMapper access to these fields.
     */
    public static final String getLogValue(TaskLabel taskLabel) {
        return taskLabel.logValue;
    }

    public static final int getMaxRetries(TaskLabel taskLabel) {
        return taskLabel.maxRetries;
    }

    public static final int getRetryCount(TaskLabel taskLabel) {
        return taskLabel.retryCount;
    }

    public static final int getDelayMillis(TaskLabel taskLabel) {
        return taskLabel.delayMillis;
    }

    public static final boolean isFatal(TaskLabel taskLabel) {
        return taskLabel.fatal;
    }

    public static final void setRetryCount(TaskLabel taskLabel, int retryCount) {
        taskLabel.retryCount = retryCount;
    }

    @Override
    public Object apply(Object obj) {
        Flowable throwableFlowable = (Flowable) obj;
        Intrinsics.checkNotNullParameter(throwableFlowable, "throwableFlowable");
        RetryDelayMapper retryDelayMapper = new RetryDelayMapper(this);
        int bufferSize = Flowable.bufferSize();
        // flatMap uses Flowable's default buffer size for both concurrency and prefetch; with
        // delayErrors false, an error Flowable from the mapper ends the stream at once.
        return throwableFlowable.flatMap(retryDelayMapper, false, bufferSize, bufferSize);
    }
}
