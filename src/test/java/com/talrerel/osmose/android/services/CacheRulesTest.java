package com.talrerel.osmose.android.services;

import static com.talrerel.osmose.android.services.DownloadSession.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import app.cache.CacheStatus;
import app.cache.aidl.CacheCallbackStub;
import app.error.ErrorCodeException;
import app.datasource.ServerDataSource;
import app.errors.BadVersionException;
import app.requirements.RequirementLevel;
import app.settings.AppPreferences;

import com.google.common.base.Throwables;
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity.SplashscreenDownloadMode;
import com.talrerel.osmose.core.model.enums.api.APIEndpoint;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The rules the download rests on: a server version the app cannot read is refused, a failed endpoint
 * is retried where it failed (from the start once the failure is an hour old, and no more once ten minutes of
 * automatic retries have passed), an old cache is outdated, another user's login wipes the cache, and so does the
 * service's end during the first download.
 */
@RunWith(RobolectricTestRunner.class)
// The service reads the test's clock (its System.currentTimeMillis becomes the looper's), so that the hour and the
// ten minutes of its retry rules pass with the clock advanced.
@Config(instrumentedPackages = "com.talrerel.osmose.android.services.CacheService")
public class CacheRulesTest {
    private DownloadSession session;

    @After
    public void close() {
        session.close();
    }

    /** What the service reports to the splash. */
    private static final class Reports extends CacheCallbackStub {
        final List<Bundle> failures = new ArrayList<>();

        @Override public void onStart() { }
        @Override public void onError(int code, String message, String path) { }
        @Override public void onData(Bundle info) { failures.add(info); }
        @Override public void onProgress(int progress, String path, String message) { }
        @Override public void onComplete() { }
        @Override public void onFinish() { }
    }

    @Test
    public void aServerVersionAboveSixIsRefusedWithoutRetry() throws Exception {
        session = DownloadSession.copyOfSample();
        Path version = session.dataFile("version.json");
        Files.writeString(version, Files.readString(version).replace("\"version\": 6", "\"version\": 7"));
        Reports reports = new Reports();
        session.binder.addCallback(reports);

        session.download(SplashscreenDownloadMode.REQUIRED_ONLY);

        assertEquals(1, reports.failures.size());
        assertTrue(reports.failures.get(0).getBoolean("IS_FATAL_KEY"));
        Throwable error = (Throwable) reports.failures.get(0).getSerializable("THROWABLE_KEY");
        assertTrue(String.valueOf(error), Throwables.getRootCause(error) instanceof BadVersionException);
        assertEquals(1, session.server.requestCount("version"));
        assertEquals(0, count("version"));
        assertEquals(0, count("furnitures"));
    }

    @Test
    public void aFailedEndpointIsRetriedWhereItFailedUntilTheServerAnswers() throws Exception {
        // Three retries at once fail too; the service then counts down to its automatic retry.
        Reports reports = failOnTheUser();
        assertEquals(4, session.server.requestCount("user"));
        assertFalse(reports.failures.isEmpty());
        for (Bundle failure : reports.failures) assertFalse(failure.getBoolean("IS_FATAL_KEY"));

        // The server answers again before the countdown ends.
        Files.writeString(session.dataFile("user.json"), Files.readString(new File("stubs/standin/server/data/user.json").toPath()));
        for (long end = System.nanoTime() + 30_000_000_000L; System.nanoTime() < end && !session.binder.isEnabled(); ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        session.awaitEnd();
        assertTrue(session.binder.isEnabled());
        assertEquals(5, session.server.requestCount("user"));
        assertEquals(1, count("user_infos"));
        assertEquals(4, count("furnitures"));
        // The endpoint done before the failure was not asked again.
        assertEquals(1, session.server.requestCount("version"));
    }

    @Test
    public void aCacheIsOutdatedOnceItsRefreshIsOlderThanTheSetting() throws Exception {
        session = DownloadSession.open();
        session.download(SplashscreenDownloadMode.REQUIRED_ONLY);
        assertEquals(CacheStatus.OK, ServerDataSource.cacheManager().getCacheStatus(RequirementLevel.REQUIRED, false));

        // The last refresh 31 days ago (the setting is 30 days).
        long old = System.currentTimeMillis() / 1000 - 31L * 24 * 3600;
        ServerDataSource.cacheManager().getConnection().getDatabase()
                .execSQL("UPDATE refresh_dates SET timestamp = ?", new Object[]{old});

        assertEquals(CacheStatus.OUTDATED, ServerDataSource.cacheManager().getCacheStatus(RequirementLevel.REQUIRED, false));
    }

    @Test
    public void anotherUsersLoginWipesTheCache() throws Exception {
        session = DownloadSession.open();
        session.download(SplashscreenDownloadMode.REQUIRED_ONLY);
        assertEquals(4, count("furnitures"));

        AppPreferences.preferences.edit().putString("LOGIN", "someone-else").commit();

        assertEquals(CacheStatus.EMPTY, ServerDataSource.cacheManager().getCacheStatus(RequirementLevel.REQUIRED, false));
        DownloadSession.drainCacheWorker();
        assertEquals(0, count("furnitures"));
        assertEquals(0, count("user_infos"));
    }

    /** Starts the download on a server that fails on the user's infos, until the service waits for its automatic retry. */
    private Reports failOnTheUser() throws Exception {
        session = DownloadSession.copyOfSample();
        Files.writeString(session.dataFile("user.json"), "{");
        Reports reports = new Reports();
        session.binder.addCallback(reports);
        session.binder.evictPage(SplashscreenDownloadMode.REQUIRED_ONLY.name());
        DownloadSession.idleUntil(session.binder::isPaused);
        return reports;
    }

    @Test
    public void aResumePointOlderThanAnHourIsDroppedAndTheCatalogPulledFromTheStart() throws Exception {
        failOnTheUser();
        Files.writeString(session.dataFile("user.json"), Files.readString(new File("stubs/standin/server/data/user.json").toPath()));

        // More than an hour after the failure, the splash asks again.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(61));
        session.download(SplashscreenDownloadMode.REQUIRED_ONLY);

        assertTrue(session.binder.isEnabled());
        assertEquals(2, session.server.requestCount("version"));
        assertEquals(1, count("version"));
        assertEquals(4, count("furnitures"));
    }

    @Test
    public void theAutomaticRetryStopsTenMinutesAfterTheFirstError() throws Exception {
        Reports reports = failOnTheUser();
        int asked = session.server.requestCount("user");

        // Ten minutes later the countdown ends and the retries fail again: the service gives up.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        ErrorCodeException last = null;
        for (long end = System.nanoTime() + 30_000_000_000L; System.nanoTime() < end && (last == null || !last.getMessage().equals("Automatic retry timeout")); ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            Bundle failure = reports.failures.get(reports.failures.size() - 1);
            last = (ErrorCodeException) failure.getSerializable("THROWABLE_KEY");
        }
        assertEquals("Automatic retry timeout", last.getMessage());
        assertTrue(last.retryable);
        assertFalse(reports.failures.get(reports.failures.size() - 1).getBoolean("IS_FATAL_KEY"));
        assertEquals(asked + 4, session.server.requestCount("user"));
        // No retry follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(asked + 4, session.server.requestCount("user"));
        assertFalse(session.binder.isRunning());
    }

    @Test
    public void theServiceEndedDuringTheFirstDownloadWipesTheCacheAndThePassword() throws Exception {
        session = DownloadSession.open();
        session.binder.evictPage(SplashscreenDownloadMode.REQUIRED_ONLY.name());
        DownloadSession.idleUntil(() -> CacheService.getCurrentEndpoint(session.service) == APIEndpoint.FURNITURES);
        assertEquals(4, count("categories"));

        session.service.onDestroy();
        DownloadSession.drainCacheWorker();

        assertEquals(0, count("categories"));
        assertEquals(0, count("version"));
        assertNull(AppPreferences.getPassword());
        assertEquals(CacheStatus.EMPTY, ServerDataSource.cacheManager().getCacheStatus(RequirementLevel.REQUIRED, false));
    }
}
