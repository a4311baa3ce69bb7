/*
 * Names the catalog tabs in a fixed order. CatalogTabsObserver compares their ordinals to pick the
 * slide direction, so reordering changes the animations.
 */
package app.catalog;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Enumeration for the available catalog tabs.
 */
public enum CatalogTab {
   CATALOG,
   BOOKMARKS,
   COLLECTION;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
