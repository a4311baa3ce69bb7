/*
 * Credits the download progress estimate with the steps that one finished API call accounts for,
 * logs the endpoint's API name as finished, and returns the refreshed progress report. It reads
 * and writes the static counters of DownloadProgressEstimator, so every instance updates the same
 * shared progress.
 */
package app.api;

import com.talrerel.osmose.core.model.enums.api.APIEndpoint;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;

import io.reactivex.rxjava3.functions.Supplier;
import kotlin.jvm.internal.Intrinsics;
public final class ApiCallSupplier implements Supplier {
    public final ApiCall call;
    public final APIEndpoint endpoint;

    public ApiCallSupplier(APIEndpoint aPIEndpoint, ApiCall apiCall) {
        this.endpoint = aPIEndpoint;
        this.call = apiCall;
    }

    @Override
    public final Object get() {
        APIEndpoint aPIEndpoint = this.endpoint;
        Intrinsics.checkNotNullParameter(aPIEndpoint, "$endpoint");
        ApiCall apiCall = this.call;
        Intrinsics.checkNotNullParameter(apiCall, "$call");
        DownloadProgressEstimator downloadProgressEstimator = DownloadProgressEstimator.INSTANCE;
        ApiEndpointCalls callsFor = ApiEndpoints.getCallsFor(aPIEndpoint);
        // The steps computed for this call are clamped to the estimator's total steps before being
        // added to the shared completedSteps counter. The third argument passed to computeSteps is
        // true.
        DownloadProgressEstimator.completedSteps = DownloadProgressEstimator.completedSteps + Math.min(downloadProgressEstimator.computeSteps(callsFor, apiCall, true), downloadProgressEstimator.getTotalSteps());
        DownloadProgressEstimator.log("Api finished : " + callsFor.apiName);
        return DownloadProgressEstimator.reportProgress(false);
    }
}
