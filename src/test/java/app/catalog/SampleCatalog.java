package app.catalog;

import app.api.ApiEndpoints;
import app.api2.ContentHashBuilder;
import app.api2.ObjectsFetcher;
import app.cache.CacheType;
import app.credentials.LoginRequest;
import app.database.tables.BaseTable;
import app.datasource.ServerDataSource;
import app.network.ApiHost;
import app.network.AuthInterceptor;

import com.talrerel.osmose.android.api.ApiService;
import com.talrerel.osmose.core.model.enums.api.APIEndpoint;
import com.talrerel.osmose.core.model.objects.runtime.api.ApiCall;
import com.talrerel.osmose.core.model.objects.server.Date;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import io.reactivex.rxjava3.core.Flowable;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import standin.server.CatalogServer;

/**
 * The stand-in server's sample catalog, downloaded into the app's catalog cache the way the cache
 * service's prefetch stores it: each endpoint's objects, fetched with the login's token, go
 * through ApiEndpoints.cacheContent into the endpoint's table.
 */
public final class SampleCatalog implements AutoCloseable {
    private final CatalogServer server;

    private SampleCatalog(CatalogServer server) {
        this.server = server;
    }

    /** Starts the server and downloads every endpoint that has a cache table. */
    public static SampleCatalog download() throws Exception {
        CatalogServer server = CatalogServer.withDefaultLogin(new File("stubs/standin/server/data"), new File("src/main/res/values"));
        server.start(0);
        System.setProperty("api.base.url", server.baseUrl());
        String token = new LoginRequest("demo", "demo-password").fetch().value;
        ApiService service = new Retrofit.Builder()
                .baseUrl(ApiHost.baseUrl())
                // Numbers read as the app's own client reads them.
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.BIG_DECIMAL).create()))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .client(new OkHttpClient.Builder().addInterceptor(new AuthInterceptor(token)).build())
                .build()
                .create(ApiService.class);
        for (APIEndpoint endpoint : ApiEndpoints.orderedEndpoints()) {
            CacheType type = ApiEndpoints.cacheKeys().get(endpoint);
            // The catalog's content: the server's version and the user are the login's part.
            if (type == null || endpoint == APIEndpoint.VERSION || endpoint == APIEndpoint.USER_INFOS) {
                continue;
            }
            Map<String, Object> parameters = new LinkedHashMap<>();
            parameters.put("application", "test");
            ApiCall call = endpoint.directCall(parameters);
            List<Object> rows = new ArrayList<>();
            @SuppressWarnings("unchecked")
            Flowable<List<Map<String, Object>>> lists = (Flowable<List<Map<String, Object>>>) new ObjectsFetcher(call).apply(service);
            for (Map<String, Object> row : lists.flatMapIterable(list -> list).blockingIterable()) {
                rows.add(ContentHashBuilder.INSTANCE.apply(row));
            }
            ApiEndpoints.cacheContent(endpoint, call, Flowable.fromIterable(rows), Flowable.just(new Date()), true, true, true).blockingGet();
            ((BaseTable) ServerDataSource.cacheManager().getCache(type)).prepareDataLayer();
        }
        // The download's end: the pulled data is marked complete.
        ApiEndpoints.postProcess();
        return new SampleCatalog(server);
    }

    /** A copy of the server's sample data, the file [name] of which has [text] replaced. */
    public static File edited(String name, String text, String replacement) throws IOException {
        Path data = copy().toPath();
        Path file = data.resolve(name);
        String content = Files.readString(file);
        if (!content.contains(text)) throw new IllegalArgumentException(name + " has no " + text);
        Files.writeString(file, content.replace(text, replacement));
        return data.toFile();
    }

    /** Replaces the first [text] of the data file [file] by [by]. */
    public static void replaceFirst(Path file, String text, String by) throws IOException {
        String content = Files.readString(file);
        if (!content.contains(text)) throw new IllegalArgumentException(file + " has no " + text);
        Files.writeString(file, content.replaceFirst(Pattern.quote(text), Matcher.quoteReplacement(by)));
    }

    /** Adds a third sofa to the data copy [data]'s Salon > Canapés: Malmo (EUR 1875), listed after Bergen and Oslo. */
    public static void addMalmo(Path data) throws IOException {
            replaceFirst(data.resolve("furnitures.json"), "[", "[{\"id\": 103, \"catalog_id\": 1, \"category_id\": 10, \"name\": \"Malmo\","
            + " \"reference\": \"SOF-MALM\", \"internal_reference\": \"SOF-MALM\", \"price\": 1875.0, \"ecotax\": 10.0, \"vat\": 20.0,"
            + " \"position\": 3, \"updated_at\": \"2026-03-02T14:30:00Z\", \"categories\": [10], \"structure_id\": 301,"
            + " \"collection_id\": 1, \"x\": 200, \"y\": 82, \"z\": 90, \"dimensions_mode\": \"classic\"},");
    }

    /** A copy of the server's sample data. */
    public static File copy() throws IOException {
        Path data = Files.createTempDirectory("sample-edited");
        Path sample = new File("stubs/standin/server/data").toPath();
        try (Stream<Path> files = Files.walk(sample)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = data.resolve(sample.relativize(file).toString());
                if (Files.isDirectory(file)) Files.createDirectories(copy);
                else Files.copy(file, copy);
            }
        }
        return data.toFile();
    }

    @Override
    public void close() {
        System.clearProperty("api.base.url");
        server.stop();
    }
}
