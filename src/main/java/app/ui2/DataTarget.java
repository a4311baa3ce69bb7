package app.ui2;

import collections.CollectionUtils;
import enums.EnumEntries;

public enum DataTarget {
    DATA;

    /**
     * Built once from values(), so the entries always list the constants in declaration order.
     */
    private static final EnumEntries $ENTRIES = CollectionUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
