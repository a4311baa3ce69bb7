/*
 * Two-value load flag, not loaded or loaded, with a cached entries list.
 */
package app.configurator5;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum LoadState2 {
    NOT_LOADED,
    LOADED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
