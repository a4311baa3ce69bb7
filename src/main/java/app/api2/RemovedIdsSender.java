/*
 * Mapping step that, given an ApiService, calls toRemove with the stored call's URL, the ids list,
 * the last-update date as a long and the application id, returning that request's result.
 */
package app.api2;

import com.talrerel.osmose.android.TalrerelApplication;
import com.talrerel.osmose.android.api.ApiService;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;

import java.util.List;
import java.util.Objects;

public final class RemovedIdsSender implements io.reactivex.rxjava3.functions.Function {
    public final ApiCall apiCall;
    public final List ids;
    public final Long lastUpdateDate;

    public RemovedIdsSender(ApiCall apiCall,
                     List ids,
                     Long lastUpdateDate) {

        this.apiCall = apiCall;
        this.ids = ids;
        this.lastUpdateDate = lastUpdateDate;
    }

    @Override
    public Object apply(Object o) {
        ApiService apiService = (ApiService) o;
        Objects.requireNonNull(apiService, "apiService");
        String apiUrl = Objects.requireNonNull(apiCall.url,
                "url");

        TalrerelApplication.getInstance();
        String apiId = Objects.requireNonNull(TalrerelApplication.getApplicationId());

        // Each argument is null-checked first, so a missing URL, application id, ids list or date
        // throws NullPointerException before the request; the check also guards the date's
        // unboxing.
        return apiService.toRemove(apiUrl,
                Objects.requireNonNull(ids, "$ids"),
                Objects.requireNonNull(lastUpdateDate, "$lastUpdateDate").longValue(),
                apiId
        );
    }
}
