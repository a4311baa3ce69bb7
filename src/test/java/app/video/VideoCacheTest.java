/*
 * Checks VideoCache, a disk cache for video reads: caching turns on with the first data source
 * created, is stored under the app cache's "media" directory, serves a second read after the
 * source file is deleted, and turns off on release. readAll drains a DataSource through a small
 * buffer and always closes it.
 */
package app.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The video screen's disk cache: a video read once is kept in the app cache directory and played
 * from there afterwards, even when its source is gone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoCacheTest {

    /**
     * Reads in 7-byte chunks until END_OF_INPUT, so the 37-byte sample takes five full reads and
     * one of 2 bytes. close runs in finally, so the source is closed even when a read throws.
     */
    private static byte[] readAll(DataSource source, Uri uri) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        source.open(new DataSpec(uri));
        try {
            byte[] buffer = new byte[7];
            int read;
            while ((read = source.read(buffer, 0, buffer.length)) != C.RESULT_END_OF_INPUT) {
                out.write(buffer, 0, read);
            }
        } finally {
            source.close();
        }
        return out.toByteArray();
    }

    @Test
    public void aVideoReadOnceIsPlayedAgainFromTheCache() throws IOException {
        Application context = RuntimeEnvironment.getApplication();
        File source = File.createTempFile("clip", ".mp4");
        byte[] video = "ftyp-isom-moov-mdat: some video bytes".getBytes("UTF-8");
        Files.write(source.toPath(), video);
        Uri uri = Uri.fromFile(source);

        VideoCache cache = new VideoCache(context, null);
        // Caching is off until the first data source is created.
        assertFalse(cache.isCacheEnabled());

        assertArrayEquals(video, readAll(cache.createDataSource(), uri));
        assertTrue(cache.isCacheEnabled());
        File cacheDir = new File(context.getCacheDir(), "media");
        assertTrue(cacheDir.isDirectory());

        // The source disappears; the second read is served from the cache.
        assertTrue(source.delete());
        // Equal bytes here can come only from the cache, since the file behind the Uri was just
        // deleted.
        assertArrayEquals(video, readAll(cache.createDataSource(), uri));

        // After release the cache reports itself disabled.
        cache.release();
        assertFalse(cache.isCacheEnabled());
    }
}
