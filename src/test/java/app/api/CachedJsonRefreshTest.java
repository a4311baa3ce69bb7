package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.cache.CacheStatus;
import app.core.AppComponents;
import app.datalayer.factory.DataLayer;
import app.datasource.ServerDataSource;
import app.files.FileCache;
import app.requirements.RequirementLevel;

import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity.SplashscreenDownloadMode;
import com.talrerel.osmose.android.services.DownloadSession;
import com.talrerel.osmose.android.services.SampleCatalog;
import com.talrerel.osmose.core.model.objects.server.Document;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A full catalog refresh of a build with cached JSON (each endpoint's objects come whole from the
 * files the JSONS manifest lists): the documents' rows are put back from the new files, and the
 * files already downloaded for unchanged documents are kept (DocumentTable.reset keeps the old rows
 * in documents_temp; its simple pipeline marks those still current as downloaded and deletes the
 * files of the others), so only a changed document is fetched again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CachedJsonRefreshTest.CachedJsonBuild.class)
public class CachedJsonRefreshTest {
    /** The build's setting inn_cached_json_enabled, on. */
    @Implements(value = AppComponents.class, isInAndroidSdk = false)
    public static class CachedJsonBuild {
        @Implementation
        protected boolean isCachedJsonEnabled() {
            return true;
        }
    }

    @Rule
    public final SampleCatalog catalog = SampleCatalog.copy();

    @Test
    public void aRefreshFetchesOnlyTheChangedDocuments() throws Exception {
        DownloadSession session = catalog.session;
        assertTrue(session.server.requestCount("files/json/documents.json") > 0);
        long downloaded = DownloadSession.count("documents WHERE downloaded = 1");
        assertTrue(downloaded > 0);
        File droppedPhoto = file(5);
        assertTrue(droppedPhoto.exists());
        int unchangedPhoto = session.server.requestCount("files/photos/table_nora.png");

        session = session.rebound();
        session.download(SplashscreenDownloadMode.FORCE_UPDATE);
        // Nothing changed on the server: no document was fetched again.
        assertEquals(unchangedPhoto, session.server.requestCount("files/photos/table_nora.png"));
        assertEquals(downloaded, DownloadSession.count("documents WHERE downloaded = 1"));
        assertEquals(CacheStatus.OK, ServerDataSource.cacheManager().getCacheStatus(RequirementLevel.REQUIRED, true));

        // The server renews the photo 4 and drops the photo 5.
        session.renewRow("documents", 4, Map.of());
        session.dropRow("documents", 5);
        int renewedPhoto = session.server.requestCount("files/photos/sofa_oslo.png");

        session = session.rebound();
        session.download(SplashscreenDownloadMode.FORCE_UPDATE);
        assertEquals(renewedPhoto + 1, session.server.requestCount("files/photos/sofa_oslo.png"));
        assertEquals(unchangedPhoto, session.server.requestCount("files/photos/table_nora.png"));
        assertEquals(downloaded - 1, DownloadSession.count("documents WHERE downloaded = 1"));
        assertFalse(droppedPhoto.exists());
    }

    /** The file on disk of the document of that server id. */
    static File file(long internalId) {
        Document document = DataLayer.getDocumentData().find(Collections.singletonList(idOf(internalId))).get(0);
        return FileCache.resolveFile(document, null, true);
    }

    private static long idOf(long internalId) {
        try (android.database.Cursor cursor = ServerDataSource.cacheManager().getConnection().getDatabase()
                .rawQuery("SELECT _id FROM documents WHERE internal_id = ?", new String[] {String.valueOf(internalId)})) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }
}
