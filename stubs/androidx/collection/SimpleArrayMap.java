// Stand-in for androidx.collection.SimpleArrayMap (androidx.collection, not served): a map kept as
// parallel key and value lists, addressable by index.
package androidx.collection;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SimpleArrayMap<K, V> {
    /**
     * Entries stay in insertion order and each lookup scans the keys one by one. The real map
     * keeps its keys sorted by hash code, so its index order differs.
     */
    final List<K> keys = new ArrayList<>();
    final List<V> values = new ArrayList<>();

    public SimpleArrayMap() {
    }

    public int indexOfKey(Object key) {
        for (int i = 0; i < keys.size(); i++) {
            if (Objects.equals(keys.get(i), key)) {
                return i;
            }
        }
        return -1;
    }

    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    public boolean containsValue(Object value) {
        return values.contains(value);
    }

    public V get(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? values.get(index) : null;
    }

    public K keyAt(int index) {
        return keys.get(index);
    }

    public V valueAt(int index) {
        return values.get(index);
    }

    public V setValueAt(int index, V value) {
        return values.set(index, value);
    }

    public V put(K key, V value) {
        int index = indexOfKey(key);
        if (index >= 0) {
            return values.set(index, value);
        }
        keys.add(key);
        values.add(value);
        return null;
    }

    public void putAll(SimpleArrayMap<? extends K, ? extends V> map) {
        for (int i = 0; i < map.size(); i++) {
            put(map.keyAt(i), map.valueAt(i));
        }
    }

    public V remove(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? removeAt(index) : null;
    }

    public V removeAt(int index) {
        keys.remove(index);
        return values.remove(index);
    }

    public void clear() {
        keys.clear();
        values.clear();
    }

    public int size() {
        return keys.size();
    }

    public boolean isEmpty() {
        return keys.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A java.util.Map that is not a SimpleArrayMap never equals this stub, while the real map
        // also compares such maps entry by entry.
        if (!(o instanceof SimpleArrayMap)) {
            return false;
        }
        SimpleArrayMap<?, ?> other = (SimpleArrayMap<?, ?>) o;
        if (other.size() != size()) {
            return false;
        }
        for (int i = 0; i < size(); i++) {
            int j = other.indexOfKey(keyAt(i));
            if (j < 0 || !Objects.equals(valueAt(i), other.valueAt(j))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        for (int i = 0; i < size(); i++) {
            hash += Objects.hashCode(keyAt(i)) ^ Objects.hashCode(valueAt(i));
        }
        return hash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < size(); i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(keyAt(i)).append('=').append(valueAt(i));
        }
        return sb.append('}').toString();
    }
}
