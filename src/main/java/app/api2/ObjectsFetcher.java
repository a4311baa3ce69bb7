/*
 * Mapping step used by DiffFetcher through flatMapPublisher: given the ApiService, it calls
 * objects with the stored call's URL and URL parameters, yielding the publisher of results.
 */
package app.api2;

import com.talrerel.osmose.android.api.ApiService;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;

import java.util.Map;
import java.util.Objects;

public final class ObjectsFetcher implements io.reactivex.rxjava3.functions.Function {
    public final ApiCall apiCall;

    public ObjectsFetcher(ApiCall apiCall) {
        this.apiCall = apiCall;
    }

    @Override
    public Object apply(Object o) {
        ApiService apiService = (ApiService) o;
        Objects.requireNonNull(apiService, "apiService");

        ApiCall call = apiCall;
        String callUrl = Objects.requireNonNull(call.url, "url");
        // A null url or parameter map throws NullPointerException naming the field.
        Map<String, Object> parameters = Objects.requireNonNull(call.urlParameters,
                "urlParameters");
        Object observable = apiService.objects(callUrl, parameters);

        return observable;
    }
}
