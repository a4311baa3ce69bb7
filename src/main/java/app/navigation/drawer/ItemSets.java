package app.navigation.drawer;

import java.util.HashSet;
import java.util.TreeSet;

/**
 * The same items kept both sorted and as a hash set for fast membership checks.
 */
public final class ItemSets {
    public final TreeSet sortedItems;
    public final HashSet items;

    public ItemSets() {
        // The natural-order TreeSet requires its items to be Comparable.
        this.sortedItems = new TreeSet();
        this.items = new HashSet();
    }
}
