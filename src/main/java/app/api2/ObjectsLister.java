/*
 * Mapping step that, given an ApiService, lists objects by calling objects with the stored
 * ApiCall's URL and URL parameters, exactly as ObjectsFetcher does.
 */
package app.api2;

import com.talrerel.osmose.android.api.ApiService;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;

import java.util.Map;
import java.util.Objects;

public final class ObjectsLister implements io.reactivex.rxjava3.functions.Function {

    public final ApiCall apiCall;

    public ObjectsLister(ApiCall apiCall) {
        this.apiCall = apiCall;
    }

    @Override
    public Object apply(Object o) {
        ApiService apiService = (ApiService) o;
        Objects.requireNonNull(apiService, "apiService");

        ApiCall call = apiCall;
        String callUrl = Objects.requireNonNull(call.url, "url");
        // A null url or urlParameters throws NullPointerException naming the missing field before
        // any request.
        Map<String, Object> parameters = Objects.requireNonNull(call.urlParameters,
                "urlParameters");
        Object observable = apiService.objects(callUrl, parameters);

        return observable;
    }
}
