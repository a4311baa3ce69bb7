package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import app.cache.CacheStatus;
import app.datasource.ServerDataSource;
import app.requirements.RequirementLevel;

import com.google.gson.Gson;
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity.SplashscreenDownloadMode;
import com.talrerel.osmose.android.services.DownloadSession;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A catalog update once the cache is outdated: each object endpoint asks the server only for the
 * rows changed since its last refresh (PrefetchFlow's diff path), not for its whole file again, and
 * a changed document's file is fetched again.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogUpdateDiffTest {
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
    public void aFurnitureChangedOnTheServerComesThroughTheDiff() throws Exception {
        assertEquals("Oslo", furnitureName(100));
        // The server renames the furniture 100 today.
        File furnitures = new File(data, "furnitures.json");
        Gson gson = new Gson();
        List<Map<String, Object>> rows = gson.fromJson(Files.readString(furnitures.toPath()), List.class);
        for (Map<String, Object> row : rows) {
            if (((Number) row.get("id")).longValue() == 100L) {
                row.put("name", "Oslo II");
                row.put("updated_at", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
            }
        }
        Files.writeString(furnitures.toPath(), gson.toJson(rows));
        // and gives it a new photo (document 4).
        File documents = new File(data, "documents.json");
        List<Map<String, Object>> files = gson.fromJson(Files.readString(documents.toPath()), List.class);
        for (Map<String, Object> row : files) {
            if (((Number) row.get("id")).longValue() == 4L) row.put("updated_at", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        }
        Files.writeString(documents.toPath(), gson.toJson(files));
        // 31 days later: the cache is outdated (the refresh dates are the server's, in seconds).
        ServerDataSource.cacheManager().getConnection().getDatabase()
                .execSQL("UPDATE refresh_dates SET timestamp = timestamp - ?", new Object[] {31L * 86400L});
        int fullFiles = session.server.requestCount("files/json/furnitures.json");
        int diffs = session.server.requestCount("objects/furnitures");

        session.download(SplashscreenDownloadMode.REQUIRED_ONLY);

        assertEquals("Oslo II", furnitureName(100));
        assertEquals(3, DownloadSession.count("furnitures"));
        assertTrue(session.server.requestCount("objects/furnitures") > diffs);
        assertEquals(fullFiles, session.server.requestCount("files/json/furnitures.json"));
        // The new photo was downloaded: the strict check of every screen finds nothing left to fetch.
        assertEquals(CacheStatus.OK, ServerDataSource.cacheManager().getCacheStatus(RequirementLevel.REQUIRED, true));
    }

    private static String furnitureName(long id) {
        try (Cursor cursor = ServerDataSource.cacheManager().getConnection().getDatabase()
                .rawQuery("SELECT name FROM furnitures WHERE _id = ?", new String[] {String.valueOf(id)})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
