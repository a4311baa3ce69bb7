/*
 * Holds rows grouped by key for one owner id. listsByKey holds the source lists, and regroup files
 * the rows of one list into itemsByKey, keyed by each row's own key. Both maps keep insertion
 * order.
 */
package app.catalog2;

import queries.KeyedRow;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class RowGroups {
    /**
     * Grows across regroup calls. Running regroup twice for the same key appends the same rows
     * again.
     */
    public final LinkedHashMap itemsByKey;
    public final LinkedHashMap listsByKey;
    public final long ownerId;

    public RowGroups(long ownerId) {
        this.ownerId = ownerId;
        this.listsByKey = new LinkedHashMap();
        this.itemsByKey = new LinkedHashMap();
    }

    // Files every row listed under the given key into itemsByKey, grouped by the row's own key.
    public final void regroup(String key) {
        List list = (List) this.listsByKey.get(key);
        // An absent key, or one mapped to null, leaves itemsByKey unchanged.
        if (list != null) {
            Iterable iterable = (Iterable) list;
            ArrayList results = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (KeyedRow row : (Iterable<KeyedRow>) iterable) {
                LinkedHashMap itemsByKey = this.itemsByKey;
                String rowKey = row.key;
                Object group = itemsByKey.get(rowKey);
                // The first row with a given key creates its group. For example, rows a(k1),
                // b(k2), c(k1) give {k1: [a, c], k2: [b]}.
                if (group == null) {
                    group = new ArrayList();
                    itemsByKey.put(rowKey, group);
                }
                results.add(Boolean.valueOf(((List) group).add(row)));
            }
        }
    }
}
