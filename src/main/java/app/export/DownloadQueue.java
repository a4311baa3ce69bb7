/*
 * Wraps one ModuleEntry to download, and keeps download state for the whole process in static
 * fields: a fixed thread pool, its size, and a concurrent set of active downloads. stopDownloads
 * replaces the pool outright, so code that keeps an old reference from getExecutor would submit to
 * a pool that has been shut down.
 */
package app.export;

import app.files.ModuleEntry;

import com.google.common.collect.Sets;

import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadQueue {
    public static final DownloadExecutors companion = DownloadExecutors.INSTANCE;
    /**
     * setPoolSize changes only pools created later by stopDownloads; the running executor keeps
     * its thread count.
     */
    public static int poolSize = 6;
    /**
     * Created with the literal 6 rather than poolSize, so changing poolSize's initial value alone
     * does not resize this first pool.
     */
    public static ExecutorService executor = Executors.newFixedThreadPool(6);
    public static final Set activeDownloads;
    public final ModuleEntry toDownload;

    static {
        // A concurrent set, so several threads may add and remove entries without an outer lock.
        Set set = Sets.newConcurrentHashSet();
        Intrinsics.checkNotNullExpressionValue(set, "newConcurrentHashSet(...)");
        activeDownloads = set;
    }

    public DownloadQueue(ModuleEntry toDownload) {
        Intrinsics.checkNotNullParameter(toDownload, "toDownload");
        this.toDownload = toDownload;
    }

    /** Stops every queued and running download; later downloads get a new pool. */
    public static final void stopDownloads() {
        // shutdownNow interrupts running tasks, which stop only if they react to interruption, and
        // discards queued tasks without running them.
        executor.shutdownNow();
        executor = Executors.newFixedThreadPool(poolSize);
    }

    /** The number of downloads run at once. */
    public static final int getMaxThreads() {
        // Returns the same value as getPoolSize.
        return poolSize;
    }

    public static final int getPoolSize() {
        return poolSize;
    }

    public static final ExecutorService getExecutor() {
        return executor;
    }

    public static final Set getActiveDownloads() {
        return activeDownloads;
    }

    public static final ModuleEntry getToDownload(DownloadQueue queue) {
        return queue.toDownload;
    }

    public static final void setPoolSize(int poolSize) {
        DownloadQueue.poolSize = poolSize;
    }

    /**
     * Replacing the executor does not shut the previous one down.
     */
    public static final void setExecutor(ExecutorService executor) {
        DownloadQueue.executor = executor;
    }
}
