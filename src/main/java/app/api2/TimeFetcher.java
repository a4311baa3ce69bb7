/*
 * Supplier of a Single holding the server time: it builds the call sequence for the TIME endpoint
 * through ApiV2.apiCallsSequence and emits the first item of the first pair's Flowable.
 */
package app.api2;

import app.api.ApiEndpoints;

import android.content.Context;


import app.util2.Pair2;

import com.talrerel.osmose.android.services.CacheService;
import com.talrerel.osmose.core.model.enums.api.APIEndpoint;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Objects;

public final class TimeFetcher implements io.reactivex.rxjava3.functions.Supplier<io.reactivex.rxjava3.core.Single<Object>> {
    public final Context context;

    public TimeFetcher(CacheService context) {
        this.context = context;
    }

    @Override
    public final io.reactivex.rxjava3.core.Single<Object> get() {
        Context c = this.context;
        Objects.requireNonNull(c, "$context");
        SimpleDateFormat dtf = CloseToolboxAction.dateFormat;
        List timeObj =
                ApiV2.apiCallsSequence(c, ApiEndpoints.getCallsFor(APIEndpoint.TIME), false);

        // Only the first pair is used; an empty list throws IndexOutOfBoundsException, and
        // firstOrError signals NoSuchElementException if the Flowable completes empty.
        io.reactivex.rxjava3.core.Flowable result = (io.reactivex.rxjava3.core.Flowable) ((Pair2) timeObj.get(0)).second;
        return result.firstOrError();
    }
}
