/*
 * Handles each refresh value from one API call: logs the call's name under the CacheService tag
 * and forwards the count to the service's progress display.
 */
package app.cache.service;

import android.util.Log;
import app.api.ApiEndpointCalls;
import io.reactivex.rxjava3.functions.Consumer;
import com.talrerel.osmose.android.services.CacheService;

public final class RefreshConsumer implements Consumer {
    public final ApiEndpointCalls calls;
    public final CacheService service;

    public RefreshConsumer(ApiEndpointCalls calls, CacheService service) {
        this.calls = calls;
        this.service = service;
    }

    @Override
    public void accept(Object object) {
        // Any Number is accepted and truncated to int.
        int count = ((Number) object).intValue();
        Log.d("CacheService", "Refreshed : " + calls.apiName);
        // Shown as a determinate progress (0..1000).
        service.showProgress(count, false);
    }
}
