// Stand-in for media3's androidx.media3.datasource.cache.SimpleCache (media3 is not served):
// cached data kept as files in a directory, trimmed by its evictor.
package androidx.media3.datasource.cache;

import androidx.media3.database.DatabaseProvider;

import java.io.File;

public final class SimpleCache implements Cache {
    private final File directory;
    private final CacheEvictor evictor;

    public SimpleCache(File directory, CacheEvictor evictor, DatabaseProvider databaseProvider) {
        this.directory = directory;
        this.evictor = evictor;
        directory.mkdirs();
    }

    @Override
    public File getCacheFile(String key) {
        return new File(directory, Integer.toHexString(key.hashCode()) + ".cache");
    }

    @Override
    public void commitFile(File file) {
        file.setLastModified(System.currentTimeMillis());
        evictor.onFileAdded(directory, file);
    }

    @Override
    public long getCacheSpace() {
        long total = 0;
        File[] files = directory.listFiles();
        if (files != null) for (File f : files) total += f.length();
        return total;
    }

    /**
     * An empty body here; media3's release unlocks the cache directory so another SimpleCache can
     * use it.
     */
    @Override
    public void release() {
    }
}
