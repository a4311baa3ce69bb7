/*
 * Handles each error emitted into a retry stream by raising the TaskLabel's counter, classifying
 * the error and returning a Flowable that signals what to do next: an error Flowable to fail, an
 * empty one to stop, or a one-shot timer to try again after the label's delay. Retries are refused
 * once the counter reaches the label's maximum.
 */
package app.export;

import io.reactivex.rxjava3.schedulers.Schedulers;

import app.util2.Pair2;
import io.reactivex.rxjava3.functions.Function;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.core.Flowable;

/**
 * For each upstream error, this decides whether to fail, complete silently, or retry after a delay.
 * The counter lives on the shared TaskLabel.
 */
public final class RetryDelayMapper implements Function {
    public final TaskLabel retryHandler;

    public RetryDelayMapper(TaskLabel taskLabel) {
        this.retryHandler = taskLabel;
    }

    @Override
    public Object apply(Object obj) {
        Throwable errorNotification = (Throwable) obj;
        Intrinsics.checkNotNullParameter(errorNotification, "errorNotification");
        TaskLabel taskLabel = this.retryHandler;
        // The counter is raised before classification, so the first error is classified and
        // checked with a count of 1.
        TaskLabel.setRetryCount(taskLabel, TaskLabel.getRetryCount(taskLabel) + 1);
        ErrorClassifier errorClassifier = TaskLabel.helper;
        boolean isFatal = TaskLabel.isFatal(taskLabel);
        int retryCount = TaskLabel.getRetryCount(taskLabel);
        errorClassifier.getClass();
        Pair2 classifyError = ErrorClassifier.classifyError(errorNotification, isFatal, retryCount);
        Object policy = classifyError.first;
        if (policy == ErrorPolicy.ERROR) {
            return Flowable.error((Throwable) classifyError.second);
        }
        if (policy == ErrorPolicy.SILENCE) {
            // An empty Flowable completes without emitting, so no further attempt is signalled.
            return Flowable.empty();
        }
        if (policy == ErrorPolicy.RETRY) {
            // With TaskLabel's defaults of 3 retries, errors one and two schedule a retry and
            // error three fails, so upstream runs at most three times.
            if (TaskLabel.getRetryCount(taskLabel) >= TaskLabel.getMaxRetries(taskLabel)) {
                return Flowable.error((Throwable) classifyError.second);
            }
            PrintStream printStream = System.err;
            printStream.println("RetryObservable : Retry " + TaskLabel.getRetryCount(taskLabel) + " in " + TaskLabel.getDelayMillis(taskLabel) + "ms (" + TaskLabel.getLogValue(taskLabel) + ")");
            printStream.println("RetryObservable : Will print stacktrace of retry cause :");
            ((Throwable) classifyError.second).printStackTrace();
            // The timer emits once after the delay on the io scheduler, and that emission is the
            // retry signal; Math.max keeps a negative delay from reaching the timer.
            return Flowable.timer(Math.max(0L, TaskLabel.getDelayMillis(taskLabel)), TimeUnit.MILLISECONDS, Schedulers.io());
        }
        // Any other policy is retried the same way
        if (TaskLabel.getRetryCount(taskLabel) >= TaskLabel.getMaxRetries(taskLabel)) {
            // Shares the same cap and logging as the RETRY branch.
            return Flowable.error((Throwable) classifyError.second);
        }
        PrintStream errorStream = System.err;
        errorStream.println("RetryObservable : Retry " + TaskLabel.getRetryCount(taskLabel) + " in " + TaskLabel.getDelayMillis(taskLabel) + "ms (" + TaskLabel.getLogValue(taskLabel) + ")");
        errorStream.println("RetryObservable : Will print stacktrace of retry cause :");
        ((Throwable) classifyError.second).printStackTrace();
        return Flowable.timer(Math.max(0L, TaskLabel.getDelayMillis(taskLabel)), TimeUnit.MILLISECONDS, Schedulers.io());
    }
}
