/*
 * Lists the three places a catalog navigation can lead, back, search or see-all, and exposes them
 * as a Kotlin entries list.
 */
package app.catalog;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Enum describing a navigation target.
 */
public enum CatalogNavigationTarget {
    BACK,
    SEARCH,
    SEE_ALL;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
