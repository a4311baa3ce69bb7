package analytics2;

import app.export.ApiClient;
import app.export.Endpoint;
import app.export.JobRegistry;
import app.network.NetworkUtils;
import platform.ContextProvider;

import java.util.List;

import okhttp3.OkHttpClient;

/**
 * Sends batches of analytics events to the analytics endpoint.
 */
public final class EventSender {
    public static final EventSender INSTANCE = new EventSender();
    public static final JobRegistry jobRegistry = new JobRegistry(dj.o0.a(dj.z0_2.c));

    public static final Object sendEvents(EventSender eventSender, List list, int retryCount, kotlin.coroutines.Continuation continuation) {
        eventSender.getClass();
        return send(list, retryCount, continuation);
    }

    public static Object send(List list, int retryCount, kotlin.coroutines.Continuation continuation) {
        // An empty batch counts as sent, with no network access.
        if (list.isEmpty()) {
            return Boolean.TRUE;
        }
        app.AppComponents.companion.getClass();
        ContextProvider contextProvider = (ContextProvider) app.AppContext.contextProvider();
        contextProvider.getClass();
        OkHttpClient httpClient = NetworkUtils.httpClient;
        // Offline returns false without trying, so callers can keep the batch and retry later.
        if (!NetworkUtils.isOnline(contextProvider.context)) {
            return Boolean.FALSE;
        }
        ApiClient apiClient = ApiClient.instance;
        Endpoint endpoint = Endpoint.ANALYTICS;
        // The retry count is boxed and discarded; it has no effect on the request.
        new Integer(retryCount);
        return apiClient.requestWithBody(endpoint, new ListEventPayload(list), EmptyCallback.INSTANCE, continuation);
    }

    public static Object send$default(EventSender eventSender, List list, int retryCount, kotlin.coroutines.Continuation continuation, int mask, Object marker) {
        // Bit 2 of the mask means retryCount was omitted, which then defaults to 0.
        int actualRetryCount = (mask & 2) != 0 ? 0 : retryCount;
        eventSender.getClass();
        return send(list, actualRetryCount, continuation);
    }
}
