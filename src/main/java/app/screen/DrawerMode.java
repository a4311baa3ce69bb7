package app.screen;

import app.collections.CollectionUtils;
import app.enums.EnumEntries;

public enum DrawerMode {
    DRAWER,
    NORMAL;

    /**
     * Built once from values(); DRAWER comes before NORMAL.
     */
    private static final EnumEntries $ENTRIES = CollectionUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
