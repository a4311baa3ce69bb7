/*
 * Starts downloading the resources of prepared data held in a Pair2, reports progress, and emits
 * the same pair when the downloads finish. It resets the download executor, sums the resource
 * sizes and reports them, then runs ComputeDownloadSizeMapper on the io scheduler, which sums and
 * reports again before downloading. PreparedDataPassThrough then swaps the ModelCollector result
 * back for the original pair.
 */
package app.export;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.configurator2.ModelCollector;
import app.files.ModuleEntry;
import app.util2.Pair2;
import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class PreparedDownloadSizeMapper implements Function {
    public final ProgressReporter state;

    public PreparedDownloadSizeMapper(ProgressReporter progressReporter) {
        this.state = progressReporter;
    }

    @Override
    public Object apply(Object obj) {
        Pair2 preparedDataInstance = (Pair2) obj;
        Intrinsics.checkNotNullParameter(preparedDataInstance, "preparedDataInstance");
        DownloadExecutors downloadExecutors = DownloadQueue.companion;
        downloadExecutors.getClass();
        // Called before anything is queued, so the downloads started below use the executor
        // produced by the reset.
        DownloadExecutors.resetExecutor();
        long totalSize = 0;
        // The pair's second element must be a ModelCollector.
        Iterable resources = ((ModelCollector) preparedDataInstance.second).resources;
        for (ModuleEntry moduleEntry : (Iterable<ModuleEntry>) resources) {
            totalSize += moduleEntry.size;
        }
        ProgressReporter progressReporter = this.state;
        progressReporter.lastReported = totalSize;
        // Example: resources of 40 and 60 bytes set lastReported to 100 and report 100 against
        // total; with no resources nothing is reported.
        if (totalSize > 0) {
            progressReporter.reporter.onProgress(totalSize, progressReporter.total);
        }
        Scheduler scheduler = Schedulers.io();
        // Subscription and observation both use the io scheduler, so the download chain and
        // whatever follows it run off the calling thread.
        Single subscribed = Single.just(preparedDataInstance.second).subscribeOn(scheduler);
        ComputeDownloadSizeMapper computeDownloadSizeMapper = new ComputeDownloadSizeMapper(this.state);
        Single computed = subscribed.flatMap(computeDownloadSizeMapper).observeOn(scheduler);
        PreparedDataPassThrough preparedDataPassThrough = new PreparedDataPassThrough(preparedDataInstance);
        return computed.map(preparedDataPassThrough);
    }
}
