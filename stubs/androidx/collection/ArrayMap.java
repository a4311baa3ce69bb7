// Stand-in for androidx.collection.ArrayMap (androidx.collection, not served): a SimpleArrayMap that
// is also a java.util.Map.
package androidx.collection;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ArrayMap<K, V> extends SimpleArrayMap<K, V> implements Map<K, V> {
    public ArrayMap() {
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return new AbstractSet<Map.Entry<K, V>>() {
            @Override
            public Iterator<Map.Entry<K, V>> iterator() {
                return new Iterator<Map.Entry<K, V>>() {
                    private int index;

                    @Override
                    public boolean hasNext() {
                        return index < size();
                    }

                    @Override
                    public Map.Entry<K, V> next() {
                        final int at = index++;
                        return new AbstractMap.SimpleEntry<K, V>(keyAt(at), valueAt(at)) {
                            @Override
                            public V setValue(V value) {
                                super.setValue(value);
                                return setValueAt(at, value);
                            }
                        };
                    }

                    @Override
                    public void remove() {
                        removeAt(--index);
                    }
                };
            }

            @Override
            public int size() {
                return ArrayMap.this.size();
            }
        };
    }

    @Override
    public Set<K> keySet() {
        return new AbstractSet<K>() {
            @Override
            public Iterator<K> iterator() {
                // Removing through this iterator drops only the key and leaves the value list as
                // it was, while the real key set removes the whole entry.
                return keys.iterator();
            }

            @Override
            public int size() {
                return keys.size();
            }
        };
    }

    @Override
    public Collection<V> values() {
        return values;
    }
}
