/*
 * Builds, without sending anything, the requests an endpoint's download will make, each call
 * paired with a lazy stream that runs the request only once subscribed. For each call it picks the
 * service, headers, parameters or POST body and the answer's shape from the ApiCall's fields and
 * the endpoint.
 */
package app.api2;

import android.content.Context;

import app.api.ApiEndpointCalls;
import app.util2.Pair2;

import com.talrerel.osmose.android.api.ApiService;
import com.talrerel.osmose.core.model.enums.api.APIEndpoint;
import com.talrerel.osmose.core.model.enums.api.APIHeader;
import com.talrerel.osmose.core.model.enums.api.ApiCallMode;
import com.talrerel.osmose.core.model.enums.api.ApiType;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The requests of the catalog API's endpoints.
 */
public final class ApiV2 {
    /**
     * Only static helpers, so the class is never instantiated.
     */
    private ApiV2() {
    }

    /**
     * One request a call of the endpoint, in order: each call with the stream of the JSON objects
     * it answers (a list for object endpoints, one object for the others). Calls to the JSONS
     * manifest's files go through the cached service, the others through the authenticated one.
     */
    public static List<Pair2<ApiCall, Flowable<Object>>> apiCallsSequence(Context context, ApiEndpointCalls calls, boolean cachedOnly) {
        // Requests keep the order of calls.apiTypes, then the order of each type's calls.
        List<Pair2<ApiCall, Flowable<Object>>> requests = new ArrayList<>();
        for (Object type : calls.apiTypes) {
            for (Object each : calls.callsFor((ApiType) type)) {
                ApiCall call = (ApiCall) each;
                // A set fileSize is the only thing that marks a file call; with cachedOnly every
                // other call is skipped, so the list may come out empty.
                boolean fileCall = call.fileSize != null;
                if (cachedOnly && !fileCall) continue;
                Single<ApiService> service = ApiServices.getService(fileCall ? FetchMode.CACHED : FetchMode.DIRECT);
                // Null URL parameters become an empty map, so GET calls always get a map.
                Map<String, Object> parameters = call.urlParameters == null ? Collections.emptyMap() : call.urlParameters;
                HashMap<String, String> headers = new HashMap<>();
                if (call.headers != null) {
                    for (APIHeader header : call.headers) {
                        // Any other header adds the timestamp in seconds, e.g. 12345678 ms gives
                        // "12345", taken when the list is built, not when sent; only POST calls
                        // pass these headers.
                        if (header == APIHeader.APPLICATION_JSON) headers.put("Content-Type", "application/json");
                        else headers.put("X-Timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    }
                }
                Flowable<Map<String, Object>> objects;
                // These endpoints answer lists; concatMapIterable flattens each list into single
                // objects in their order.
                if (calls.endpoint.isCachedJsonCompatible() || calls.endpoint == APIEndpoint.JSONS) {
                    Flowable<List<Map<String, Object>>> lists = call.mode == ApiCallMode.POST
                            ? service.flatMapPublisher(api -> api.objectsPost(call.url, headers, okhttp3.RequestBody.Companion.create(call.postParameters, CloseToolboxAction.mediaType())))
                            : service.flatMapPublisher(api -> api.objects(call.url, parameters));
                    objects = lists.concatMapIterable(list -> list);
                } else {
                    // Other endpoints answer one object, so the Single becomes a one-item
                    // Flowable.
                    objects = (call.mode == ApiCallMode.POST
                            ? service.flatMap(api -> api.objectPost(call.url, headers, okhttp3.RequestBody.Companion.create(call.postParameters, CloseToolboxAction.mediaType())))
                            : service.flatMap(api -> api.object(call.url, parameters))).toFlowable();
                }
                // The raw cast only widens the element type to Object for the pair; nothing is
                // converted at run time.
                @SuppressWarnings("unchecked") Flowable<Object> readers = (Flowable<Object>) (Flowable) objects.map(ContentHashMapper.INSTANCE);
                requests.add(new Pair2<>(call, readers));
            }
        }
        // No request has run yet; each runs once its Flowable is subscribed.
        return requests;
    }
}
