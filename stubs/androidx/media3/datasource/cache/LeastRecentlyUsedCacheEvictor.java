// Stand-in for media3's androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor (media3
// is not served): deletes the least recently used files once the cache exceeds its size.
package androidx.media3.datasource.cache;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public final class LeastRecentlyUsedCacheEvictor implements CacheEvictor {
    private final long maxBytes;

    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
        this.maxBytes = maxBytes;
    }

    @Override
    public void onFileAdded(File directory, File added) {
        File[] files = directory.listFiles(File::isFile);
        if (files == null) return;
        long total = 0;
        for (File f : files) total += f.length();
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File f : files) {
            if (total <= maxBytes) break;
            if (f.equals(added)) continue;
            total -= f.length();
            f.delete();
        }
    }
}
