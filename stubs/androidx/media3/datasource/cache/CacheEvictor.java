// Stand-in for media3's androidx.media3.datasource.cache.CacheEvictor (media3 is not served).
package androidx.media3.datasource.cache;

import java.io.File;

public interface CacheEvictor {
    /** Called after a file was added to the cache directory. */
    void onFileAdded(File directory, File added);
}
