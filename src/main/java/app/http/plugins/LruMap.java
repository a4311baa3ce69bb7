/*
 * Access-ordered map (the third super argument is true) that keeps LruCache's key recency.
 * removeEldestEntry runs after every insert. It evicts when the size exceeds the owner's capacity
 * and deletes the same key from the owner's values. containsValue and the two-argument remove
 * match only Boolean values and return false for anything else.
 */
package app.http.plugins;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
public final class LruMap extends LinkedHashMap {
    public final LruCache owner;

    public LruMap(LruCache owner, int initialCapacity) {
        super(initialCapacity, 0.75F, true);
        this.owner = owner;
    }

    @Override
    public final boolean containsValue(Object value) {
        return value instanceof Boolean ? super.containsValue((Boolean)value) : false;
    }

    @Override
    public final boolean remove(Object key, Object value) {
        return value instanceof Boolean ? super.remove(key, (Boolean)value) : false;
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry eldest) {
        Intrinsics.checkNotNullParameter(eldest, "eldest");
        boolean overflow = super.size() > LruCache.capacityOf(this.owner);
        if (overflow) {
            LruCache.valuesOf(this.owner).remove(eldest.getKey());
        }

        return overflow;
    }
}
