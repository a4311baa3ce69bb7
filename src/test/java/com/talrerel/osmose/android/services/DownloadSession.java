package com.talrerel.osmose.android.services;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import app.api2.ApiServices;
import app.cache.service.CacheServiceStub;
import app.datasource.ServerDataSource;
import app.network.ApiHost;
import app.settings.AppPreferences;

import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity.SplashscreenDownloadMode;
import com.talrerel.osmose.core.model.application.Model;
import com.talrerel.osmose.core.model.enums.application.DirectoryType;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.stream.Stream;

import kotlin.Unit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import standin.server.CatalogServer;

/**
 * Test support: the stand-in server, and the cache service bound as the splash binds it, after a
 * login whose credentials were stored, on an empty catalog cache.
 */
public final class DownloadSession implements AutoCloseable {
    public final CatalogServer server;
    public final CacheServiceStub binder;
    public final CacheService service;
    /** The copy of the sample data the server answers from (openCopy), deleted on close. */
    private File copy;

    private DownloadSession(CatalogServer server, CacheServiceStub binder) {
        this.server = server;
        this.binder = binder;
        this.service = binder.service;
    }

    public static DownloadSession open() throws Exception {
        return open(new File("stubs/standin/server/data"));
    }

    /** Opens a session and downloads the sample catalog as the splash does at a first start. */
    public static DownloadSession downloaded() throws Exception {
        DownloadSession session = open();
        session.download(SplashscreenDownloadMode.REQUIRED_ONLY);
        return session;
    }

    /** The same, with the server answering from the sample data in dataDir. */
    public static DownloadSession open(File dataDir) throws Exception {
        CatalogServer server = CatalogServer.withDefaultLogin(dataDir, new File("src/main/res/values"));
        server.start(0);
        System.setProperty("api.base.url", server.baseUrl());
        // The services of an earlier test in this process were built for its server.
        ApiServices.getRetrofitBuilder().baseUrl(ApiHost.baseUrl());
        ApiServices.getServices().clear();
        Application app = RuntimeEnvironment.getApplication();
        CacheService service = Robolectric.buildService(CacheService.class).create().get();
        CacheServiceStub binder = (CacheServiceStub) service.onBind(new Intent(app, CacheService.class));
        // The catalog cache lives as long as the process: a forced restart wipes what an earlier
        // test left in it (and the stored user).
        binder.setEnabled(true);
        drainCacheWorker();
        // The credentials of the login, as the splash stores them.
        AppPreferences.preferences.edit().putString("LOGIN", "demo").putString("PASSWORD", "demo-password").commit();
        // The device's free space on the volume of the server data.
        ShadowStatFs.registerStats(new File(Model.files().directoryFor(DirectoryType.SERVER_DATA)), 100_000, 100_000, 100_000);
        return new DownloadSession(server, binder);
    }

    /**
     * A session whose server answers from a copy of the sample data, which the test changes as the
     * server's catalog changes (changeRows); the catalog is downloaded.
     */
    public static DownloadSession openCopy() throws Exception {
        DownloadSession session = copyOfSample();
        session.download(SplashscreenDownloadMode.REQUIRED_ONLY);
        return session;
    }

    /** The same, with nothing downloaded yet. */
    public static DownloadSession copyOfSample() throws Exception {
        Path sample = new File("stubs/standin/server/data").toPath();
        Path data = Files.createTempDirectory("sample-data");
        try (Stream<Path> files = Files.walk(sample)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = data.resolve(sample.relativize(file).toString());
                if (Files.isDirectory(file)) Files.createDirectories(copy);
                else Files.copy(file, copy);
            }
        }
        DownloadSession session = open(data.toFile());
        session.copy = data.toFile();
        return session;
    }

    /** A file of the server's copy of the sample data (e.g. "user.json"). */
    public Path dataFile(String name) {
        return new File(copy, name).toPath();
    }

    /**
     * The service as the next splash binds it (the app's catalog update opens the splash again): a
     * new one, since the last was destroyed once unbound, on the same server and catalog cache.
     */
    public DownloadSession rebound() {
        CacheService next = Robolectric.buildService(CacheService.class).create().get();
        DownloadSession session = new DownloadSession(server,
                (CacheServiceStub) next.onBind(new Intent(RuntimeEnvironment.getApplication(), CacheService.class)));
        session.copy = copy;
        return session;
    }

    /** Drops the row of that id from an endpoint (NAME.json) in the server's copy of the sample data. */
    public void dropRow(String name, long id) throws IOException {
        changeRows(name, rows -> rows.removeIf(row -> ((Number) row.get("id")).longValue() == id));
    }

    /** Gives the row of that id these values, updated today (the server's updated_at). */
    public void renewRow(String name, long id, Map<String, Object> values) throws IOException {
        String today = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
        changeRows(name, rows -> {
            for (Map<String, Object> row : rows) {
                if (((Number) row.get("id")).longValue() == id) {
                    row.putAll(values);
                    row.put("updated_at", today);
                }
            }
        });
    }

    /** Changes the rows of an endpoint (NAME.json) in the server's copy of the sample data. */
    private void changeRows(String name, Consumer<List<Map<String, Object>>> change) throws IOException {
        Path file = new File(copy, name + ".json").toPath();
        Gson gson = new Gson();
        List<Map<String, Object>> rows = gson.fromJson(Files.readString(file), new TypeToken<List<Map<String, Object>>>() { }.getType());
        change.accept(rows);
        Files.writeString(file, gson.toJson(rows));
    }

    /** Makes the catalog cache's refresh dates that many days older (they are the server's, in seconds). */
    public static void ageCache(long days) {
        ServerDataSource.cacheManager().getConnection().getDatabase()
                .execSQL("UPDATE refresh_dates SET timestamp = timestamp - ?", new Object[] {days * 86400L});
    }

    /** Downloads as the splash asks it and waits for the end. */
    public void download(SplashscreenDownloadMode mode) throws InterruptedException {
        binder.evictPage(mode.name());
        awaitEnd();
    }

    /** Runs the main looper until the service has no download running (30 s of real time at the most). */
    public void awaitEnd() throws InterruptedException {
        for (long end = System.nanoTime() + 30_000_000_000L; System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            if (!binder.isRunning()) {
                drainCacheWorker();
                return;
            }
        }
        throw new AssertionError("The download did not end");
    }

    /** Runs the main looper until the condition holds (30 s of real time at the most). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.nanoTime() + 30_000_000_000L; !condition.getAsBoolean(); ) {
            if (System.nanoTime() > end) throw new AssertionError("The condition was not met");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Waits for the cache resets queued so far. */
    public static void drainCacheWorker() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        ServerDataSource.cacheManager().schedule(() -> {
            done.countDown();
            return Unit.INSTANCE;
        });
        if (!done.await(10, TimeUnit.SECONDS)) throw new AssertionError("The cache worker is stuck");
    }

    /** The number of rows of a table of the catalog cache (with a WHERE clause if given). */
    public static long count(String table) {
        try (Cursor cursor = ServerDataSource.cacheManager().getConnection().getDatabase()
                .rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    @Override
    public void close() {
        System.clearProperty("api.base.url");
        server.stop();
        if (copy != null) {
            try (Stream<Path> files = Files.walk(copy.toPath())) {
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
