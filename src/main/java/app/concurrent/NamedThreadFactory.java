/*
 * Makes threads by wrapping each task in a ThreadTaskRunnable, letting a PriorityThreadFactory
 * create the thread, and then naming it with a per-factory counter. The counter is atomic, so
 * concurrent calls still get distinct numbers.
 */
package app.concurrent;

import app.concurrent.ThreadTaskRunnable;

import app.core.SelectionRenderer;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory delegate;
    public final boolean daemon;
    public final String name;
    public final AtomicInteger threadNumber = new AtomicInteger();
    public final ExecutorDefaults policy;

    public NamedThreadFactory(PriorityThreadFactory delegate, String name, SelectionRenderer defaultPolicy, boolean daemon) {
        this.delegate = delegate;
        this.name = name;
        this.policy = defaultPolicy;
        this.daemon = daemon;
    }

    public final Thread newThread(Runnable runnable) {
        // Wraps the task before handing it to the delegate factory
        Runnable wrapped = new ThreadTaskRunnable(this, runnable, 2);
        Thread newThread = this.delegate.newThread(wrapped);
        // Numbering starts at 0 because getAndIncrement returns the old value, so the first
        // thread's name ends in -thread-0 and the second's in -thread-1.
        newThread.setName("glide-" + this.name + "-thread-" + this.threadNumber.getAndIncrement());
        return newThread;
    }
}
