package app.screen;

import app.collections.CollectionUtils;
import app.enums.EnumEntries;

public enum DataKind {
    DATA;

    /**
     * Built once from values(), so entries follow declaration order.
     */
    private static final EnumEntries $ENTRIES = CollectionUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
