package app.ui2;

import collections.CollectionUtils;
import enums.EnumEntries;

public enum SearchDataType {
    DATA,
    SEARCH_COUNT;

    /**
     * Entries follow declaration order, with DATA before SEARCH_COUNT.
     */
    private static final EnumEntries $ENTRIES = CollectionUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
