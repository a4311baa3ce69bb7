/*
 * Mapping step that, given an ApiService, reports a completed download: it builds the direct call
 * for the SECURITY endpoint, then calls downloadCompleteEvent with that call's URL and the
 * application id.
 */
package app.api2;

import com.talrerel.osmose.android.TalrerelApplication;
import com.talrerel.osmose.android.api.ApiService;
import com.talrerel.osmose.core.model.enums.api.APIEndpoint;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;

import app.api.ApiEndpoints;

import java.util.Objects;

public final class DownloadEventSender implements io.reactivex.rxjava3.functions.Function {
    public static final DownloadEventSender INSTANCE = new DownloadEventSender();

    @Override
    public Object apply(Object o)  {
        ApiService apiService = (ApiService) o;
        Objects.requireNonNull(apiService, "apiService");
        APIEndpoint endpoint = APIEndpoint.SECURITY;
        // A null built call, URL or application id throws NullPointerException before any request
        // is made.
        ApiCall securityCall = Objects.requireNonNull(ApiEndpoints.getCallsFor(endpoint)
                .buildDirectCall());
        String callUrl = Objects.requireNonNull(
                securityCall.url, "url");
        TalrerelApplication.getInstance();
        String id = Objects.requireNonNull(TalrerelApplication.getApplicationId());
        Object sing = apiService.downloadCompleteEvent(callUrl, id);

        return sing;
    }
}
