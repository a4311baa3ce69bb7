/*
 * Sums the sizes of all resources in a prepared model, reports that total as progress, then
 * downloads every resource and finally emits the same prepared model once downloading is done.
 * Each ModuleEntry becomes a DownloadQueue, is passed through PhotoUploadSubmitter with the shared
 * ProgressReporter, and the whole Flowable is run by DownloadExecutors.runFutures.
 */
package app.export;

import app.configurator2.ModelCollector;
import app.files.ModuleEntry;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class ComputeDownloadSizeMapper implements Function {
    public final ProgressReporter state;

    public ComputeDownloadSizeMapper(ProgressReporter progressReporter) {
        this.state = progressReporter;
    }

    @Override
    public Object apply(Object obj) {
        ModelCollector prepared3dData = (ModelCollector) obj;
        Intrinsics.checkNotNullParameter(prepared3dData, "prepared3dData");
        Set resources = prepared3dData.resources;
        // Worked example: three resources of 100, 250 and 0 bytes give totalSize 350, which is
        // stored in lastReported and reported against progressReporter.total.
        long totalSize = 0;
        for (ModuleEntry moduleEntry : (Set<ModuleEntry>) resources) {
            totalSize += moduleEntry.size;
        }
        ProgressReporter progressReporter = this.state;
        progressReporter.lastReported = totalSize;
        // An empty resource set or all-zero sizes produce no progress call.
        if (totalSize > 0) {
            progressReporter.reporter.onProgress(totalSize, progressReporter.total);
        }
        DownloadExecutors downloadExecutors = DownloadQueue.companion;
        Single downloads = downloadExecutors.runFutures(Flowable.fromIterable((Iterable) resources).map(DownloadItemMapper.instance).map(new PhotoUploadSubmitter(this.state)), true);
        // The Boolean that runFutures yields is dropped; downstream receives the original
        // ModelCollector.
        return downloads.map(new PreparedDataConstant(prepared3dData));
    }
}
