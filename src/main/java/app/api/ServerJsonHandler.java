/*
 * Maps a list of server JSON strings to Unit while refreshing the per-endpoint call cache.
 * parseJsonApis fills a map from each endpoint to pairs of a string and a nullable Long. Required
 * endpoints are checked next, then each endpoint's cached calls are rebuilt from its pairs. The
 * download estimate is prepared last.
 */
package app.api;

import app.util2.Pair2;

import com.talrerel.osmose.core.model.enums.api.APIEndpoint;
import com.talrerel.osmose.core.model.enums.api.ApiCallMode;
import com.talrerel.osmose.core.model.enums.api.ApiType;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;

import io.reactivex.rxjava3.functions.Function;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

import errors.InvalidResponseException;

import kotlin.jvm.internal.Intrinsics;
public final class ServerJsonHandler implements Function {
    public final ApiEndpoints owner;

    public ServerJsonHandler(ApiEndpoints apiCache) {
        this.owner = apiCache;
    }

    @Override
    public Object apply(Object obj) {
        List<String> x0 = (List<String>) obj;
        Intrinsics.checkNotNullParameter(x0, "jsonData");
        Map map = new LinkedHashMap();
        ApiEndpoints.parseJsonApis(this.owner, x0, map);
        // Validation runs before any cache changes, so a missing required endpoint throws and
        // leaves every cached call list as it was.
        for (APIEndpoint required : ApiEndpoints.getEndpoints()) {
            if (required.isRequired && !map.containsKey(required)) {
                throw new InvalidResponseException("No data for " + required.apiName + " in server jsons.");
            }
        }
        Set<Map.Entry> entrySet = map.entrySet();
        for (Map.Entry entry : entrySet) {
            APIEndpoint aPIEndpoint = (APIEndpoint) entry.getKey();
            List<Pair2> list = (List) entry.getValue();
            ArrayList calls = ApiEndpoints.getCallsFor(aPIEndpoint).cachedCalls;
            // Clearing first means a repeated response replaces the calls instead of appending.
            // Endpoints absent from this response keep their earlier calls.
            calls.clear();
            for (Pair2 pair : list) {
                // Each pair's string becomes the call's path argument and its Long the next
                // argument. The remaining three arguments are null.
                calls.add(new ApiCall(ApiType.TALREREL, ApiCallMode.GET, (String) pair.first, (Long) pair.second, null, null, null));
            }
            // The file sizes are walked, but their values are not used.
            for (Pair2 pair : list) {
                if (pair.second != null) ((Number) pair.second).longValue();
            }
        }
        DownloadProgressEstimator.log("Handle jsons");
        DownloadProgressEstimator.INSTANCE.prepareEstimate();
        return Unit.INSTANCE;
    }
}
