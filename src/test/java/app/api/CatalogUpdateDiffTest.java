package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import app.cache.CacheStatus;
import app.datasource.ServerDataSource;
import app.requirements.RequirementLevel;

import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity.SplashscreenDownloadMode;
import com.talrerel.osmose.android.services.DownloadSession;
import com.talrerel.osmose.android.services.SampleCatalog;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A catalog update once the cache is outdated: each object endpoint asks the server only for the
 * rows changed since its last refresh (PrefetchFlow's diff path), not for its whole file again; a
 * changed document takes the place of its row and its file is fetched again, and a document the
 * server drops leaves the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogUpdateDiffTest {
    @Rule
    public final SampleCatalog catalog = SampleCatalog.copy();

    @Test
    public void aFurnitureChangedOnTheServerComesThroughTheDiff() throws Exception {
        DownloadSession session = catalog.session;
        assertEquals("Oslo", furnitureName(100));
        long furnitureRows = DownloadSession.count("furnitures");
        long documentRows = DownloadSession.count("documents");
        // The server renames the furniture 100 today
        session.renewRow("furnitures", 100, Map.of("name", "Oslo II"));
        // and gives it a new photo (document 4).
        session.renewRow("documents", 4, Map.of());
        // 31 days later: the cache is outdated.
        DownloadSession.ageCache(31);
        int fullFiles = session.server.requestCount("files/json/furnitures.json");
        int diffs = session.server.requestCount("objects/furnitures");

        session.download(SplashscreenDownloadMode.REQUIRED_ONLY);

        assertEquals("Oslo II", furnitureName(100));
        assertEquals(furnitureRows, DownloadSession.count("furnitures"));
        assertTrue(session.server.requestCount("objects/furnitures") > diffs);
        assertEquals(fullFiles, session.server.requestCount("files/json/furnitures.json"));
        // The new photo was downloaded: the strict check of every screen finds nothing left to fetch.
        assertEquals(CacheStatus.OK, ServerDataSource.cacheManager().getCacheStatus(RequirementLevel.REQUIRED, true));
        // The renewed document took the place of its old row.
        assertEquals(1, DownloadSession.count("documents WHERE internal_id = 4"));
        assertEquals(documentRows, DownloadSession.count("documents"));

        // The server then drops the document 4 (now in a row of another id): the next update removes it.
        session.dropRow("documents", 4);
        DownloadSession.ageCache(31);
        session.download(SplashscreenDownloadMode.REQUIRED_ONLY);
        assertEquals(0, DownloadSession.count("documents WHERE internal_id = 4"));
        assertEquals(documentRows - 1, DownloadSession.count("documents"));
    }

    private static String furnitureName(long id) {
        try (Cursor cursor = ServerDataSource.cacheManager().getConnection().getDatabase()
                .rawQuery("SELECT name FROM furnitures WHERE _id = ?", new String[] {String.valueOf(id)})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
