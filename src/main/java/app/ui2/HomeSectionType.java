package app.ui2;

import collections.CollectionUtils;
import enums.EnumEntries;

public enum HomeSectionType {
    TRENDS,
    SHORTCUT;

    /**
     * Holds the constants in declaration order, TRENDS first.
     */
    private static final EnumEntries $ENTRIES = CollectionUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
