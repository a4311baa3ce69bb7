/*
 * Cache of Glide load paths keyed by three classes. A missing path is stored as a shared
 * placeholder, so a lookup can tell a recorded miss from a key never stored.
 */
package registry;

import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import util.MultiClassKey;

public final class ModelRegistry {
    // Stored in place of a missing load path.
    public static final LoadPath emptyLoader = new LoadPath(Object.class, Object.class, Object.class, Collections.singletonList(new DecodePath(Object.class, Object.class, Object.class, Collections.emptyList(), new UnitTranscoder(), null)), null);
    public final ArrayMap cache = new ArrayMap<>();
    public final AtomicReference loaderRef = new AtomicReference<>();

    public final void register(Class cls, Class cls2, Class cls3, LoadPath loadPath) {
        // Writes lock on the cache itself because ArrayMap does not synchronize on its own.
        synchronized (this.cache) {
            ArrayMap arrayMap = this.cache;
            MultiClassKey multiClassKey = new MultiClassKey(cls, cls2, cls3);
            if (loadPath == null) {
                loadPath = emptyLoader;
            }
            // Registering again under an equal key replaces the earlier path.
            arrayMap.put(multiClassKey, loadPath);
        }
    }
}
