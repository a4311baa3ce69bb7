/*
 * Mapping step that posts to the stored ApiCall's URL with the given headers, sending its
 * postParameters string as a body typed by CloseToolboxAction.mediaType, and returns objectPost's
 * result.
 */
package app.api2;

import com.talrerel.osmose.android.api.ApiService;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;

import java.util.HashMap;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class ObjectPostFetcher implements io.reactivex.rxjava3.functions.Function {
    public final ApiCall apiCall;
    public final HashMap headers;

    public ObjectPostFetcher(ApiCall apiCall,
                    HashMap headers) {
        this.apiCall = apiCall;
        this.headers = headers;
    }

    @Override
    public Object apply(Object o) {
        ApiService apiService = (ApiService) o;
        Objects.requireNonNull(apiService, "apiService");

        ApiCall call = apiCall;
        String callUrl = Objects.requireNonNull(call.url,"url");
        HashMap headerMap = Objects.
                requireNonNull(headers,"$headers");
        RequestBody.Companion companion = RequestBody.Companion;
        // RequestBody.Companion.create turns this string into the body; a null URL, header map or
        // post string throws NullPointerException before the request is built.
        String postParameters = Objects.requireNonNull(call.postParameters,
                "postParameters");
        MediaType type = CloseToolboxAction.mediaType();
        Object singCall = apiService.objectPost(
                callUrl, headerMap, companion.create(postParameters, type));

        return singCall;
    }
}
