// Stand-in for media3's androidx.media3.datasource.cache.CacheDataSource (media3 is not
// served): reads a url from its cache file when there is one, else from upstream while writing
// the cache file.
package androidx.media3.datasource.cache;

import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.datasource.DataSink;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;

import java.io.File;
import java.io.IOException;

public final class CacheDataSource implements DataSource {
    /**
     * FLAG_BLOCK_ON_CACHE is never read in this stub; in media3 it makes reads wait while another
     * writer holds the cache span they need.
     */
    public static final int FLAG_BLOCK_ON_CACHE = 1;
    public static final int FLAG_IGNORE_CACHE_ON_ERROR = 1 << 1;

    private final Cache cache;
    private final DataSource upstream;
    private final DataSource cacheReadDataSource;
    private final DataSink cacheWriteDataSink;
    private final int flags;
    private final EventListener eventListener;
    private DataSource current;
    private boolean writing;
    private boolean ended;

    public CacheDataSource(Cache cache, DataSource upstream, DataSource cacheReadDataSource, DataSink cacheWriteDataSink, int flags, EventListener eventListener) {
        this.cache = cache;
        this.upstream = upstream;
        this.cacheReadDataSource = cacheReadDataSource;
        this.cacheWriteDataSink = cacheWriteDataSink;
        this.flags = flags;
        this.eventListener = eventListener;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        ended = false;
        File cached = cache.getCacheFile(dataSpec.uri.toString());
        if (cached.isFile()) {
            try {
                current = cacheReadDataSource;
                long length = current.open(new DataSpec(Uri.fromFile(cached), dataSpec.position));
                // Sent on open with this file's size, unlike media3, which sends the whole cache
                // space and the bytes actually read when it closes.
                if (eventListener != null) eventListener.onCachedBytesRead(cached.length(), length);
                return length;
            } catch (IOException e) {
                if ((flags & FLAG_IGNORE_CACHE_ON_ERROR) == 0) throw e;
            }
        }
        current = upstream;
        long length = upstream.open(dataSpec);
        writing = cacheWriteDataSink != null && dataSpec.position == 0;
        if (writing) cacheWriteDataSink.open(dataSpec);
        return length;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int read = current.read(buffer, offset, length);
        if (read == C.RESULT_END_OF_INPUT) {
            ended = true;
        } else if (writing) {
            cacheWriteDataSink.write(buffer, offset, read);
        }
        return read;
    }

    @Override
    public Uri getUri() {
        return current == null ? null : current.getUri();
    }

    @Override
    public void close() throws IOException {
        if (current != null) current.close();
        if (writing) {
            if (ended) cacheWriteDataSink.close();
            else if (cacheWriteDataSink instanceof CacheDataSink) ((CacheDataSink) cacheWriteDataSink).abandon();
        }
        writing = false;
        current = null;
    }

    public interface EventListener {
        void onCachedBytesRead(long cacheSizeBytes, long cachedBytesRead);
    }
}
