package app.api;

import static org.junit.Assert.assertEquals;

import app.api2.RemovalDiffRequest;
import app.cache.CacheType;
import app.database.tables.BaseTable;
import app.datasource.ServerDataSource;
import app.util2.Pair2;

import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity.SplashscreenDownloadMode;
import com.talrerel.osmose.android.services.DownloadSession;
import com.talrerel.osmose.core.model.enums.api.APIEndpoint;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The removal half of a catalog update (PrefetchFlow's diff path): the server names which cached
 * ids it no longer holds (the endpoint's remove call) and their rows leave the catalog cache.
 */
@RunWith(RobolectricTestRunner.class)
public class RemovedObjectsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private DownloadSession session;
    private File data;

    @Before
    public void download() throws Exception {
        data = folder.newFolder("data");
        Path sample = new File("stubs/standin/server/data").toPath();
        try (Stream<Path> files = Files.walk(sample)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = data.toPath().resolve(sample.relativize(file).toString());
                if (Files.isDirectory(file)) Files.createDirectories(copy);
                else Files.copy(file, copy);
            }
        }
        session = DownloadSession.open(data);
        session.download(SplashscreenDownloadMode.REQUIRED_ONLY);
    }

    @After
    public void close() {
        session.close();
    }

    @Test
    public void aFurnitureTheServerNoLongerHoldsLeavesTheCache() throws Exception {
        assertEquals(3, DownloadSession.count("furnitures"));
        // The server drops the furniture 101.
        File furnitures = new File(data, "furnitures.json");
        com.google.gson.Gson gson = new com.google.gson.Gson();
        List<?> rows = gson.fromJson(Files.readString(furnitures.toPath()), List.class);
        List<Object> kept = new ArrayList<>();
        for (Object row : rows) {
            if (((Number) ((java.util.Map<?, ?>) row).get("id")).longValue() != 101L) kept.add(row);
        }
        Files.writeString(furnitures.toPath(), gson.toJson(kept));

        int removeCalls = session.server.requestCount("objects/furnitures/removed");
        APIEndpoint endpoint = APIEndpoint.FURNITURES;
        BaseTable table = (BaseTable) ServerDataSource.cacheManager().getCache(CacheType.FURNITURES);
        ArrayList<Long> cachedIds = ServerDataSource.cacheManager().queryIds(table.getTableName());
        long lastUpdate = ServerDataSource.cacheManager().getLastRefreshTime(table.getTableName());
        ((io.reactivex.rxjava3.core.Flowable<?>) new RemovalDiffRequest(ApiEndpoints.getCallsFor(endpoint), endpoint.toRemoveCall())
                .apply(new Pair2<>(cachedIds, lastUpdate)))
                .flatMap(new TableWriter(table)::apply)
                .blockingSubscribe();

        assertEquals(2, DownloadSession.count("furnitures"));
        assertEquals(0, DownloadSession.count("furnitures WHERE _id = 101"));
        assertEquals(removeCalls + 1, session.server.requestCount("objects/furnitures/removed"));
    }
}
