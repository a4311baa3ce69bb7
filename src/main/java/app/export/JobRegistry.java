/*
 * Tracks coroutine jobs launched in one CoroutineScope under keys chosen by the caller, so they
 * can be cancelled per key or all together. withLock synchronizes on the map itself. launchKeyed,
 * cancelKey and cancelAll each pass their work to withLock as a function object. startTracked
 * launches the job, files it under its key, and registers CancelTracked to run when the job
 * completes.
 */
package app.export;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public final class JobRegistry {
    public final CoroutineScope scope;
    /**
     * One key may hold several jobs; the list for a key is created the first time that key is
     * used.
     */
    public final HashMap<Object, List<Job>> jobsByKey;

    public JobRegistry(CoroutineScope scope) {
        this.scope = scope;
        this.jobsByKey = new HashMap<>();
    }

    public static final void runWithLock(JobRegistry registry, Function1 block) {
        registry.withLock(block);
    }

    // Starts a job in the registry's scope and keeps it under its key until it completes.
    public static final void startTracked(JobRegistry registry, Object key, Function1<? super CoroutineScope, ? extends Job> starter) {
        // The job is launched before it is filed, so it may already be running, or even finished,
        // when it is added to the list.
        Job job = (Job) starter.invoke(registry.scope);
        HashMap<Object, List<Job>> jobs = registry.jobsByKey;
        List<Job> keyJobs = jobs.get(key);
        if (keyJobs == null) {
            keyJobs = new ArrayList<>();
            jobs.put(key, keyJobs);
        }
        keyJobs.add(job);
        // If the job has already completed, invokeOnCompletion runs the handler straight away.
        job.invokeOnCompletion(new CancelTracked(registry, key, job));
    }

    /**
     * Bit 0 of mask set means the caller left out context, so EmptyCoroutineContext is used in its
     * place.
     */
    public static void launchIn$default(JobRegistry registry, CoroutineContext context, Function2 block, int mask, Object unused) {
        registry.launchIn((mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context, block);
    }

    public final void cancelKey(Object key) {
        Intrinsics.checkNotNullParameter(key, "key");
        withLock(new CancelJobs(key));
    }

    public final void cancelAll() {
        withLock(CancelAllJobs.INSTANCE);
    }

    public final void launchIn(CoroutineContext context, Function2 block) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(block, "block");
        // A job launched here is not recorded in jobsByKey.
        BuildersKt.launch(scope, context, CoroutineStart.DEFAULT, block);
    }

    public final void withLock(Function1<? super HashMap<Object, List<Job>>, ?> block) {
        // Every withLock call on one registry is serialized on the map's monitor, so a slow block
        // delays all other keyed operations.
        synchronized (jobsByKey) {
            block.invoke(jobsByKey);
        }
    }

    public final void launchKeyed(Object key, CoroutineDispatcher dispatcher, Function2 block) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(dispatcher, "dispatcher");
        // The lambda's scope parameter shadows the field; it launches in whatever scope it is
        // invoked with, which in startTracked is the registry's scope.
        Function1<CoroutineScope, Job> tracked = scope -> BuildersKt.launch(scope, dispatcher, CoroutineStart.DEFAULT, block);
        withLock(new TrackJob(key, this, tracked));
    }
}
