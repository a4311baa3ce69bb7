/*
 * A map capped at capacity that drops the least recently used key. values holds the entries. lru
 * is an access-ordered map of the same keys to true, and when lru grows past capacity it also
 * removes the evicted key from values. With capacity 2: after put a, put b and get a, lru's order
 * is b, a. Then put c evicts b from both maps.
 */
package app.http.plugins;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;
public final class LruCache<K, V> {
    public final int capacity;
    public final LruMap lru;
    public final LinkedHashMap<K, V> values;

    public LruCache(int capacity) {
        this.capacity = capacity;
        this.lru = new LruMap(this, capacity);
        this.values = new LinkedHashMap<>();
    }

    public static final Map valuesOf(LruCache cache) {
        return cache.values;
    }

    public static final int capacityOf(LruCache cache) {
        return cache.capacity;
    }

    public final void clear() {
        this.lru.clear();
        this.values.clear();
    }

    public final V get(Object key) {
        // touch the access-ordered map so the key counts as recently used
        this.lru.get(key);
        return this.values.get(key);
    }

    public final V getOrPut(K key, Function0<? extends V> defaultValue) {
        // containsKey also finds keys stored with a null value, so those are not recomputed.
        if (this.values.containsKey(key)) {
            return this.get(key);
        }

        V value = defaultValue.invoke();
        this.put(key, value);
        return value;
    }

    public final void put(K key, V value) {
        this.values.put(key, value);
        // This put can trigger the eviction of the eldest key, after values already holds the new
        // entry.
        this.lru.put(key, true);
    }

    public final void remove(Object key) {
        this.lru.remove(key);
        this.values.remove(key);
    }
}
