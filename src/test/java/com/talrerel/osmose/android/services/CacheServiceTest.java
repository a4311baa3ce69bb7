package com.talrerel.osmose.android.services;

import static com.talrerel.osmose.android.services.DownloadSession.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import app.cache.CacheStatus;
import app.datalayer.factory.DataLayer;
import app.export.DownloadQueue;
import app.datasource.ServerDataSource;
import app.files.FileCache;
import app.requirements.RequirementLevel;

import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity.SplashscreenDownloadMode;
import com.talrerel.osmose.core.model.application.Model;
import com.talrerel.osmose.core.model.enums.api.APIEndpoint;
import com.talrerel.osmose.core.model.enums.application.DirectoryType;
import com.talrerel.osmose.core.model.objects.server.Document;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The catalog download at start: the cache service logs in with the stored credentials, pulls the
 * endpoints of the stand-in server into the catalog cache and downloads the documents' files.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheServiceTest {
    private DownloadSession session;

    @Before
    public void open() throws Exception {
        session = DownloadSession.open();
    }

    @After
    public void close() {
        session.close();
    }

    @Test
    public void theSampleCatalogIsDownloadedIntoTheCacheAndFiles() throws Exception {
        session.download(SplashscreenDownloadMode.REQUIRED_WITH_PHOTOS);

        assertTrue(session.binder.isEnabled());
        assertEquals(1, count("version"));
        assertEquals(1, count("user_infos"));
        assertEquals(4, count("furnitures"));
        assertEquals(4, count("categories"));
        // The sample's ten photos, its parametric structure's file and its door's structure file are downloaded
        // (the models and anchor files of structures, the cushion's model and the velvet's material file are not, at this
        // level), each into the server data directory.
        assertEquals(12, count("documents WHERE downloaded = 1"));
        assertEquals(6, count("documents WHERE downloaded = 0 AND file_type = 'model'"));
        List<Long> photoIds = new ArrayList<>();
        try (Cursor cursor = ServerDataSource.cacheManager().getConnection().getDatabase()
                .rawQuery("SELECT _id FROM documents WHERE file_type = 'photo'", null)) {
            while (cursor.moveToNext()) photoIds.add(cursor.getLong(0));
        }
        File serverData = FileCache.getDirectory(DirectoryType.SERVER_DATA);
        for (Document photo : DataLayer.getDocumentData().find(photoIds)) {
            File file = FileCache.resolveFile(photo, null, true);
            assertEquals(file.getPath(), serverData, file.getParentFile());
            assertEquals(file.getPath(), photo.size(), file.length());
        }
    }

    @Test
    public void aDownloadedPhotoIsReadFromItsFileAndAFileNotDownloadedFromItsUrl() throws Exception {
        session.download(SplashscreenDownloadMode.REQUIRED_WITH_PHOTOS);

        Document photo = document("downloaded = 1 AND file_type = 'photo' AND fileable_type = 'furniture'");
        File file = FileCache.resolveFile(photo, null, true);
        assertTrue(file.getPath(), file.exists());
        assertEquals(Uri.fromFile(file).toString(), Model.files().filePathOrUrl(photo));
        Document model = document("downloaded = 0 AND file_type = 'model'");
        assertEquals(model.url(), Model.files().filePathOrUrl(model));
    }

    private static Document document(String where) {
        try (Cursor cursor = ServerDataSource.cacheManager().getConnection().getDatabase()
                .rawQuery("SELECT _id FROM documents WHERE " + where + " LIMIT 1", null)) {
            assertTrue(where, cursor.moveToNext());
            return DataLayer.getDocumentData().find(List.of(cursor.getLong(0))).get(0);
        }
    }

    @Test
    public void aPausedDownloadResumesAtTheEndpointWhereItStopped() throws Exception {
        String mode = SplashscreenDownloadMode.REQUIRED_ONLY.name();
        session.binder.evictPage(mode);
        // The endpoints' results come back on the main thread: run it until the furnitures are pulled.
        DownloadSession.idleUntil(() -> CacheService.getCurrentEndpoint(session.service) == APIEndpoint.FURNITURES);
        // The splash's pause.
        session.binder.setEnabled(false);
        DownloadSession.drainCacheWorker();
        assertFalse(session.binder.isRunning());
        assertTrue(session.binder.hasPage(mode));
        assertEquals(4, count("categories"));
        assertEquals(0, count("furnitures"));

        session.download(SplashscreenDownloadMode.REQUIRED_ONLY);

        assertTrue(session.binder.isEnabled());
        assertEquals(4, count("furnitures"));
        assertEquals(2, count("shades"));
        // The endpoints done before the pause were not asked again.
        assertEquals(1, session.server.requestCount("objects/categories"));
        assertEquals(1, session.server.requestCount("version"));
    }

    @Test
    public void aDownloadPausedAmongTheFilesResumesWithTheFilesLeft() throws Exception {
        String mode = SplashscreenDownloadMode.REQUIRED_WITH_PHOTOS.name();
        session.binder.evictPage(mode);
        // Run the main thread until the first file is stored, then the splash's pause.
        DownloadSession.idleUntil(() -> count("documents WHERE downloaded = 1") > 0);
        ExecutorService downloads = DownloadQueue.getExecutor();
        session.binder.setEnabled(false);
        DownloadSession.drainCacheWorker();
        assertFalse(session.binder.isRunning());
        // The files being fetched when the splash paused are done before it resumes.
        assertTrue(downloads.awaitTermination(10, TimeUnit.SECONDS));

        session.download(SplashscreenDownloadMode.REQUIRED_WITH_PHOTOS);

        assertTrue(session.binder.isEnabled());
        assertEquals(12, count("documents WHERE downloaded = 1"));
        // The resume went on with the files: the catalog was not asked again.
        assertEquals(1, session.server.requestCount("objects/documents"));
        assertEquals(1, session.server.requestCount("version"));
    }

    @Test
    public void aDownloadPausedBeforeItsPostProcessResumesAtThePostProcess() throws Exception {
        String mode = SplashscreenDownloadMode.REQUIRED_ONLY.name();
        session.binder.evictPage(mode);
        // Run the main thread one task at a time until the last endpoint is done and the post process waits.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (long end = System.nanoTime() + 30_000_000_000L; System.nanoTime() < end && !session.service.getNeedsPostProcess(); ) {
            if (main.isIdle()) Thread.sleep(5);
            else main.runOneTask();
        }
        assertTrue(session.service.getNeedsPostProcess());
        // The splash's pause; unbound, the service ends before its post process ran.
        session.binder.setEnabled(false);
        session.service.onDestroy();
        DownloadSession.drainCacheWorker();
        assertEquals(CacheStatus.NEEDS_POST_PROCESS,
                ServerDataSource.cacheManager().getCacheStatus(RequirementLevel.REQUIRED, false));

        // The next splash binds a new service: it resumes with the post process, not the endpoints.
        DownloadSession next = session.rebound();
        assertTrue(next.binder.hasPage(mode));
        next.download(SplashscreenDownloadMode.REQUIRED_ONLY);

        assertTrue(next.binder.isEnabled());
        assertEquals(CacheStatus.OK, ServerDataSource.cacheManager().getCacheStatus(RequirementLevel.REQUIRED, false));
        assertEquals(4, count("furnitures"));
        assertEquals(1, session.server.requestCount("version"));
        assertEquals(1, session.server.requestCount("objects/documents"));
    }
}
