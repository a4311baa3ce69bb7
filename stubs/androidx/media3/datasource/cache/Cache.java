// Stand-in for media3's androidx.media3.datasource.cache.Cache (media3 is not served): a
// directory of cached files, one per key.
package androidx.media3.datasource.cache;

import java.io.File;

public interface Cache {
    /** The file that holds (or will hold) the data of that key. */
    File getCacheFile(String key);

    /** A file finished being written: the evictor may remove older ones. */
    void commitFile(File file);

    long getCacheSpace();

    void release();
}
