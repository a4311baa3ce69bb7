/*
 * Runs ObjectsFetcher against a local catalog server after a real login. Setup starts the server
 * on port 0, puts its URL in the api.base.url property, logs in for a token, and builds a Retrofit
 * service whose OkHttp client carries that token through AuthInterceptor; teardown clears the
 * property and stops the server. The fetch helper applies ObjectsFetcher to the service, flattens
 * the pages it emits, and turns each row map into a JsonObjectReader through ContentHashBuilder.
 * The test fetches all furnitures, then only those changed since a date.
 */
package app.api2;

import static org.junit.Assert.assertEquals;

import app.credentials.LoginRequest;
import app.network.ApiHost;
import app.network.AuthInterceptor;
import app.sync.JsonObjectReader;

import com.talrerel.osmose.android.api.ApiService;
import com.talrerel.osmose.core.model.enums.api.APIEndpoint;

import io.reactivex.rxjava3.core.Flowable;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import standin.server.CatalogServer;

/**
 * The catalog download's fetch step: an endpoint's objects, with the login's token, as readers.
 */
public class ObjectsFetcherTest {
    private CatalogServer server;
    private ApiService service;

    @Before
    public void logIn() throws Exception {
        server = CatalogServer.withDefaultLogin(new File("stubs/standin/server/data"), new File("src/main/res/values"));
        // Port 0 asks the system for any free port; baseUrl() then reports the one in use.
        server.start(0);
        // Set before the login request and ApiHost.baseUrl run, so both target this server.
        System.setProperty("api.base.url", server.baseUrl());
        String token = new LoginRequest("demo", "demo-password").fetch().value;
        // Built as the app's authenticated service is: its client adds the bearer token.
        service = new Retrofit.Builder()
                .baseUrl(ApiHost.baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .client(new OkHttpClient.Builder().addInterceptor(new AuthInterceptor(token)).build())
                .build()
                .create(ApiService.class);
    }

    @After
    public void stop() {
        // Cleared so later tests do not resolve the API base URL to a stopped server.
        System.clearProperty("api.base.url");
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private List<JsonObjectReader> fetch(com.talrerel.osmose.core.model.objects.runtime.api.ApiCall call) throws Throwable {
        // The result is cast unchecked to a stream of pages, each a list of row maps.
        Flowable<List<Map<String, Object>>> lists = (Flowable<List<Map<String, Object>>>) new ObjectsFetcher(call).apply(service);
        List<JsonObjectReader> rows = new ArrayList<>();
        // Flattens the pages into single rows; blockingIterable waits until the stream completes.
        for (Map<String, Object> row : lists.flatMapIterable(list -> list).blockingIterable()) {
            // Each row map goes through ContentHashBuilder, whose result is read here as a
            // JsonObjectReader.
            rows.add((JsonObjectReader) ContentHashBuilder.INSTANCE.apply(row));
        }
        return rows;
    }

    @Test
    public void allFurnituresThenOnlyThoseChangedSinceADate() throws Throwable {
        // A LinkedHashMap keeps the parameters in insertion order.
        Map<String, Object> parameters = new LinkedHashMap<>();
        parameters.put("application", "test");
        List<JsonObjectReader> all = fetch(APIEndpoint.FURNITURES.directCall(parameters));
        // The full call returns the four furnitures, the first with id 100 and price 1290.0.
        assertEquals(4, all.size());
        assertEquals(Long.valueOf(100), all.get(0).getLong("id"));
        assertEquals(Double.valueOf(1290.0), all.get(0).getDouble("price"));

        // 2026-02-01T00:00:00Z: only the furniture updated in March comes back.
        List<JsonObjectReader> changed = fetch(APIEndpoint.FURNITURES.diffCall("test", 1769904000L));
        // Only the one furniture changed after that timestamp comes back, named Bergen.
        assertEquals(1, changed.size());
        assertEquals("Bergen", changed.get(0).getString("name"));
    }
}
