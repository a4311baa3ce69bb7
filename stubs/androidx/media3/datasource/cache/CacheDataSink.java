// Stand-in for media3's androidx.media3.datasource.cache.CacheDataSink (media3 is not served):
// writes what is read into the cache file of the data's url, kept only when complete.
package androidx.media3.datasource.cache;

import androidx.media3.datasource.DataSink;
import androidx.media3.datasource.DataSpec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class CacheDataSink implements DataSink {
    private final Cache cache;
    private final long fragmentSize;
    private File target;
    private File partial;
    private FileOutputStream output;
    private long written;

    public CacheDataSink(Cache cache, long fragmentSize) {
        this.cache = cache;
        this.fragmentSize = fragmentSize;
    }

    @Override
    public void open(DataSpec dataSpec) throws IOException {
        target = cache.getCacheFile(dataSpec.uri.toString());
        partial = new File(target.getPath() + ".part");
        output = new FileOutputStream(partial);
        written = 0;
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        if (output == null) return;
        output.write(buffer, offset, length);
        written += length;
        // Files larger than a fragment are not kept.
        if (fragmentSize > 0 && written > fragmentSize) {
            output.close();
            output = null;
            partial.delete();
        }
    }

    @Override
    public void close() throws IOException {
        if (output != null) {
            output.close();
            output = null;
            if (partial.renameTo(target)) cache.commitFile(target);
        }
    }

    /** The read stopped before the end: the partial file is dropped. */
    void abandon() {
        try {
            if (output != null) output.close();
        } catch (IOException ignored) {
        }
        output = null;
        if (partial != null) partial.delete();
    }
}
