/*
 * Glide model loader that turns a GlideUrl into load data fetched over HTTP by HttpUrlFetcher.
 * When a cache holder is given, each URL is looked up in an LRU cache keyed by ModelKey, and a
 * cached GlideUrl replaces the argument. The fetch timeout comes from the request options under
 * TIMEOUT.
 */
package app.glide.loaders;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import images.GlideUrl;
import images.LoadData;
import images.ModelKey;
import images.ModelLoader;

import java.util.ArrayDeque;

import load.Option;
import load.Options;

import util.LruCache;

public final class GlideUrlLoader implements ModelLoader {
    public static final Option TIMEOUT = Option.a(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");
    /**
     * May be null. In that case buildLoadData skips the cache and uses the given URL as it is.
     */
    public final app.scene.MergedSceneHolder cache;

    @Override // images.ModelLoader
    public boolean handles(@NonNull Object obj) {
        GlideUrl glideUrl = (GlideUrl) obj;
        return true;
    }

    public GlideUrlLoader(app.scene.MergedSceneHolder modelCache) {
        this.cache = modelCache;
    }

    @Override // images.ModelLoader
    public LoadData buildLoadData(@NonNull Object obj, int width, int height, @NonNull Options options) {
        GlideUrl glideUrl = (GlideUrl) obj;
        app.scene.MergedSceneHolder modelCache = this.cache;
        if (modelCache != null) {
            ModelKey key = ModelKey.a(glideUrl);
            Object cached = ((LruCache) modelCache.heldValue).a(key);
            // Return the lookup key to the shared pool.
            ArrayDeque queue = ModelKey.d;
            // The key queue is a static field, so offers to it are synchronized on the queue
            // itself.
            synchronized (queue) {
                queue.offer(key);
            }
            GlideUrl cachedUrl = (GlideUrl) cached;
            // On a miss, a fresh key and this URL are handed to the cache. On a hit, the cached
            // instance is used in place of the argument, so the returned load data refers to it.
            if (cachedUrl == null) {
                ModelKey newKey = ModelKey.a(glideUrl);
                ((LruCache) modelCache.heldValue).d(newKey, glideUrl);
            } else {
                glideUrl = cachedUrl;
            }
        }
        // The value read for TIMEOUT must be an Integer. It is passed to HttpUrlFetcher along with
        // the chosen URL.
        int intValue = ((Integer) options.c(TIMEOUT)).intValue();
        return new LoadData(glideUrl, new HttpUrlFetcher(glideUrl, intValue));
    }
}
