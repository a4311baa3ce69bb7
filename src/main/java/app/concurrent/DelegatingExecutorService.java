/*
 * Wraps a ThreadPoolExecutor behind the ExecutorService interface and forwards every lifecycle,
 * submission and invocation call unchanged to that one pool. No call adds queuing, bookkeeping or
 * thread handling of its own, so results, exceptions and blocking come straight from the wrapped
 * pool.
 */
package app.concurrent;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DelegatingExecutorService implements ExecutorService {
    /**
     * Ten seconds in milliseconds: 10 * 1000 = 10000.
     */
    public static final long KEEP_ALIVE_MS = TimeUnit.SECONDS.toMillis(10);
    /**
     * Static and volatile, so all instances share one value and a write is visible to other
     * threads without locking.
     */
    public static volatile int activeCount;
    /**
     * Declared as ExecutorService, but the constructor accepts only a ThreadPoolExecutor.
     */
    public final ExecutorService delegate;

    public DelegatingExecutorService(ThreadPoolExecutor delegate) {
        this.delegate = delegate;
    }

    public final boolean awaitTermination(long timeout, TimeUnit timeUnit) throws InterruptedException {
        return this.delegate.awaitTermination(timeout, timeUnit);
    }

    public final void execute(Runnable command) {
        this.delegate.execute(command);
    }

    /**
     * The raw Collection and List types mean callers get no compile-time check on task or result
     * types.
     */
    public final List invokeAll(Collection collection) throws InterruptedException {
        return this.delegate.invokeAll(collection);
    }

    public final Object invokeAny(Collection collection) throws InterruptedException, ExecutionException {
        return this.delegate.invokeAny(collection);
    }

    public final boolean isShutdown() {
        return this.delegate.isShutdown();
    }

    public final boolean isTerminated() {
        return this.delegate.isTerminated();
    }

    public final void shutdown() {
        this.delegate.shutdown();
    }

    /**
     * Returns the tasks that the delegate drained from its queue without running them.
     */
    public final List shutdownNow() {
        return this.delegate.shutdownNow();
    }

    public final Future submit(Runnable runnable) {
        return this.delegate.submit(runnable);
    }

    public final String toString() {
        return this.delegate.toString();
    }

    /**
     * In the timed variant, tasks still unfinished at the timeout are cancelled by the delegate,
     * as the ExecutorService contract requires.
     */
    public final List invokeAll(Collection collection, long timeout, TimeUnit timeUnit) throws InterruptedException {
        return this.delegate.invokeAll(collection, timeout, timeUnit);
    }

    public final Object invokeAny(Collection collection, long timeout, TimeUnit timeUnit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.invokeAny(collection, timeout, timeUnit);
    }

    public final Future submit(Runnable runnable, Object result) {
        return this.delegate.submit(runnable, result);
    }

    public final Future submit(Callable callable) {
        return this.delegate.submit(callable);
    }
}
